/*jslint white: true, vars: true */
/*global jasmine, baja, runs, waitsFor, expect, beforeEach */
var bs = {
  F: 'station:|slot:/BajaScriptTestFolder',
  H: 'testBajaScript:TestBajaScriptServerSideHandler',
  wait: function (fn, failing) {
    'use strict';
    var r = {};
    runs(function () {
      fn({ok: function (v) { r.v = v; r.done = true; }, fail: function (e) { r.e = e; r.done = true; }});
    });
    waitsFor(function () { return r.done; }, 'an answer', 10000);
    runs(function () {
      if (failing) { expect(r.e).toBeTruthy(); } else { expect(r.e && r.e.message).toBeFalsy(); }
    });
    return r;
  },
  all: function (cb, n) {
    'use strict';
    var b = new baja.comm.Batch(), r = [], m = function (o) {
      o = o || {};
      o.batch = b;
      o.fail = cb.fail;
      o.ok = function (v) {
        r.push(v);
        if (r.length === n) { cb.ok(r); }
      };
      return o;
    };
    m.commit = function () { b.commit(); };
    return m;
  },
  get: function (ord) {
    'use strict';
    return bs.wait(function (cb) { baja.Ord.make(ord).get(cb); });
  },
  folder: function (types) {
    'use strict';
    return bs.wait(function (cb) {
      var m = bs.all({ok: function (r) { cb.ok(r[1]); }, fail: cb.fail}, 2);
      baja.importTypes(m({typeSpecs: types || []}));
      baja.Ord.make(bs.F).get(m());
      m.commit();
    });
  },
  ssc: function (method, value, cb, ord) {
    'use strict';
    baja.comm.serverSideCall({ord: ord || bs.F, typeSpec: bs.H, methodName: method, value: value,
      ok: cb.ok, fail: cb.fail, batch: cb.batch});
  },
  params: function (p) {
    'use strict';
    var c = baja.$('baja:Component');
    p.ord = baja.Ord.make(p.ord || bs.F);
    Object.keys(p).forEach(function (k) { c.add({slot: k, value: p[k]}); });
    return c;
  },
  check: function (p, cb) {
    'use strict';
    bs.ssc('checkPropertyExists', bs.params(p), cb);
  }
};
jasmine.getEnv().defaultTimeoutInterval = 10000;
beforeEach(function () {
  'use strict';
  baja.start();
});
