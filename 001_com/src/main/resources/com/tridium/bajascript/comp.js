/*jslint white: true, vars: true, plusplus: true */
/*global baja */
(function () {
  'use strict';
  var C = baja.Complex.prototype, P;

  function enc(v) { return baja.bson.encode(v); }

  function remote(c, msg, obj, conv) {
    if (!c.$ord) { return false; }
    msg.o = c.$ord;
    baja.comm.call(msg, obj, conv);
    return true;
  }

  function done(obj, r) {
    if (obj.ok) { obj.ok(r); }
  }

  C.add = function (obj) {
    var n = String(obj.slot), i = 1, x = obj.facets;
    if (remote(this, {c: 'add', n: n, v: enc(obj.value), f: obj.flags, x: x && String(x)}, obj)) { return; }
    if (n.slice(-1) === '?') {
      n = n.slice(0, -1);
      while (this.getSlot(n + i)) { i++; }
      n += i;
    }
    this.$put(n, obj.value, obj.flags, x);
    done(obj, n);
  };

  C.set = function (obj) {
    if (!remote(this, {c: 'set', n: String(obj.slot), v: enc(obj.value)}, obj)) {
      this.$put(String(obj.slot), obj.value);
      done(obj, null);
    }
  };

  C.remove = function (obj) {
    if (!remote(this, {c: 'remove', n: String(obj.slot)}, obj)) {
      this.$del(String(obj.slot));
      done(obj, null);
    }
  };

  C.reorder = function (obj) {
    var names = obj.dynamicProperties.map(String), that = this;
    if (!remote(this, {c: 'reorder', n: names}, obj)) {
      this.$slots = this.$slots.filter(function (s) { return names.indexOf(s.$n) < 0; })
        .concat(names.map(function (n) { return that.getSlot(n); }));
      done(obj, null);
    }
  };

  baja.Component = function (type, ord) {
    baja.Complex.call(this, type);
    this.$ord = ord;
    this.$loaded = !ord;
    this.$h = {};
  };
  P = baja.Component.prototype = Object.create(C);

  P.invoke = function (obj) {
    remote(this, {c: 'invoke', n: String(obj.slot), v: enc(obj.value)}, obj, baja.bson.decode);
  };

  P.fire = function (obj) {
    remote(this, {c: 'fire', n: String(obj.slot), v: enc(obj.value)}, obj);
  };

  P.serverSideCall = function (obj) {
    obj.ord = this.$ord;
    baja.comm.serverSideCall(obj);
  };

  P.getNavChildren = function (obj) { baja.$nav(this.$ord, obj); };
}());
