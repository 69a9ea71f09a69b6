/*jslint white: true, vars: true, plusplus: true */
/*global print, console, window, JSON, setTimeout, clearTimeout */
var baja = {};
(function () {
  'use strict';
  var reg = null, types = {}, on = false, timer = null;

  function registry() {
    if (!reg) { reg = JSON.parse(baja.$ctypes || '{}'); }
    return reg;
  }

  function Type(spec) { this.$spec = spec; }
  function isA(spec) { return function () { return this.is(spec); }; }
  Type.prototype = {
    getTypeSpec: function () { return this.$spec; },
    getModuleName: function () { return this.$spec.split(':')[0]; },
    getTypeName: function () { return this.$spec.split(':')[1]; },
    getSuperType: function () {
      var p = registry()[this.$spec].p;
      return p ? baja.getType(p) : null;
    },
    $tags: function () { return registry()[this.$spec].r || []; },
    is: function (t) {
      var x = this;
      t = String(t);
      while (x) {
        if (x.$spec === t) { return true; }
        x = x.getSuperType();
      }
      return false;
    },
    isComplex: isA('baja:Complex'),
    isComponent: isA('baja:Component'),
    isStruct: isA('baja:Struct'),
    isSimple: isA('baja:Simple'),
    isEnum: isA('baja:FrozenEnum'),
    toString: function () { return this.$spec; }
  };

  baja.getType = function (spec) {
    spec = String(spec);
    if (!registry()[spec]) { throw new Error('Type not found: ' + spec); }
    types[spec] = types[spec] || new Type(spec);
    return types[spec];
  };

  baja.importTypes = function (obj) {
    baja.comm.call({c: 'types', t: obj.typeSpecs}, obj, function (r) {
      Object.keys(r).forEach(function (k) { registry()[k] = r[k]; });
      return obj.typeSpecs.map(baja.getType);
    });
  };

  baja.$needTypes = function (specs, ok, fail) {
    var miss = specs.filter(function (s, i) { return !registry()[s] && specs.indexOf(s) === i; });
    if (miss.length) {
      baja.importTypes({typeSpecs: miss, ok: ok, fail: fail});
    } else {
      ok();
    }
  };

  baja.outln = function (s) {
    if (typeof window !== 'object' && typeof print === 'function') {
      print(s);
    } else if (typeof console === 'object') {
      console.log(s);
    }
  };

  baja.error = function (e) { baja.outln('ERROR: ' + (e && e.message ? e.message : e)); };

  baja.$ = function (spec) { return baja.bson.decode({t: String(spec)}); };

  function tick() {
    timer = null;
    baja.comm.poll(function () {
      if (on && timer === null) { timer = setTimeout(tick, 250); }
    });
  }

  baja.start = function () {
    if (!on) {
      on = true;
      if (timer === null) { timer = setTimeout(tick, 250); }
    }
  };

  baja.stop = function () {
    on = false;
    if (timer !== null) {
      clearTimeout(timer);
      timer = null;
    }
  };
}());
