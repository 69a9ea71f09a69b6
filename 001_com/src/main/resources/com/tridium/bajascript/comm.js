/*jslint white: true, vars: true */
/*global baja, JSON */
(function () {
  'use strict';
  function collect(x, out) {
    if (x && typeof x === 'object') {
      if (typeof x.t === 'string') { out.push(x.t); }
      Object.keys(x).forEach(function (k) { collect(x[k], out); });
    }
  }

  function Batch() { this.$q = []; }
  Batch.prototype.commit = function () {
    var q = this.$q, frame = {s: baja.comm.session, m: q.map(function (e) { return e.m; })};
    var failAll = function (e) { q.forEach(function (x) { x.fail(e); }); };
    this.$q = [];
    if (!q.length) { return; }
    baja.comm.transport(JSON.stringify(frame), true, {
      ok: function (text) {
        var a, specs = [];
        try {
          a = JSON.parse(text).m;
          collect(a, specs);
        } catch (e) {
          return failAll(e);
        }
        baja.$needTypes(specs, function () {
          q.forEach(function (x, i) {
            var r = a[i] || {e: 'No answer'};
            if (r.e !== undefined) { x.fail(new Error(r.e)); } else { x.ok(r.r); }
          });
        }, failAll);
      },
      fail: function (t) { failAll(new Error(t)); }
    });
  };

  baja.comm = {
    Batch: Batch,
    session: 'bs' + Date.now().toString(36) + Math.random().toString(36).slice(2),
    call: function (msg, obj, conv) {
      obj = obj || {};
      var b = obj.batch || new Batch();
      var fail = function (e) {
        try { (obj.fail || baja.error)(e); } catch (x) { baja.error(x); }
      };
      b.$q.push({m: msg, fail: fail, ok: function (r) {
        try { r = conv ? conv(r) : r; } catch (e) { return fail(e); }
        try { if (obj.ok) { obj.ok(r); } } catch (x) { baja.error(x); }
      }});
      if (!obj.batch) { b.commit(); }
    },
    serverSideCall: function (obj) {
      baja.comm.call({c: 'ssc', o: String(obj.ord), t: obj.typeSpec, n: obj.methodName,
        v: baja.bson.encode(obj.value)}, obj, baja.bson.decode);
    },
    poll: function (done) {
      baja.comm.call({c: 'poll'}, {fail: done, ok: function (evs) {
        done();
        baja.$events(evs || []);
      }});
    }
  };
}());
