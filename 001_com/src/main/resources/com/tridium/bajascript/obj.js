/*jslint white: true, vars: true */
/*global baja */
(function () {
  'use strict';
  var prims = {string: 'baja:String', number: 'baja:Double', boolean: 'baja:Boolean'};

  baja.$specOf = function (v) { return prims[typeof v] || v.$spec || v.getType().getTypeSpec(); };
  baja.$typeOf = function (v) { return baja.getType(baja.$specOf(v)); };

  baja.Value = function (type) { this.$t = type; };
  baja.Value.prototype.getType = function () { return this.$t; };

  baja.Simple = function (type, s) { this.$t = type; this.$s = s; };
  baja.Simple.prototype = {
    getType: baja.Value.prototype.getType,
    encodeToString: function () { return this.$s; },
    toString: function () { return String(this.$s); }
  };

  baja.Enum = function (type, tag) { this.$t = type; this.$s = tag; };
  baja.Enum.prototype = Object.create(baja.Simple.prototype);
  baja.Enum.prototype.getTag = baja.Simple.prototype.encodeToString;
  baja.Enum.prototype.getOrdinal = function () { return this.$t.$tags().indexOf(this.$s); };

  function Facets(m) { this.$m = m; }
  Facets.make = function (m) {
    var c = {};
    Object.keys(m || {}).forEach(function (k) { c[k] = m[k]; });
    return new Facets(c);
  };
  Facets.decodeFromString = function (s) {
    var m = {};
    String(s || '').split(';').forEach(function (p) {
      var i = p.indexOf('='), c = p.charAt(i + 1), v = p.slice(i + 3);
      if (i > 0) { m[p.slice(0, i)] = c === 'b' ? v === 'true' : (c === 'd' ? Number(v) : v); }
    });
    return new Facets(m);
  };
  Facets.prototype = {
    get: function (k) { return this.$m.hasOwnProperty(k) ? this.$m[k] : null; },
    getKeys: function () { return Object.keys(this.$m); },
    $spec: 'baja:Facets',
    getType: function () { return baja.getType(this.$spec); },
    encodeToString: function () {
      var m = this.$m;
      return Object.keys(m).map(function (k) {
        var t = typeof m[k];
        return k + '=' + (t === 'boolean' ? 'b' : (t === 'number' ? 'd' : 's')) + ':' + m[k];
      }).join(';');
    },
    toString: function () { return this.encodeToString(); }
  };
  baja.Facets = Facets;

  function Slot(n, k, f, x, v, d) {
    this.$n = n; this.$k = k; this.$f = f || 0; this.$x = x || Facets.make(); this.$v = v; this.$d = d;
  }
  Slot.prototype = {
    getName: function () { return this.$n; },
    getFlags: function () { return this.$f; },
    getFacets: function () { return this.$x; },
    isProperty: function () { return this.$k === 'p'; },
    isAction: function () { return this.$k === 'a'; },
    isTopic: function () { return this.$k === 't'; },
    isFrozen: function () { return !this.$d; },
    toString: function () { return this.$n; }
  };
  baja.Slot = Slot;

  baja.Complex = function (type) { this.$t = type; this.$slots = []; };
  baja.Complex.prototype = {
    getType: baja.Value.prototype.getType,
    getSlot: function (n) {
      n = String(n);
      return this.$slots.filter(function (s) { return s.$n === n; })[0] || null;
    },
    get: function (n) {
      var s = this.getSlot(n);
      return s && s.$v !== undefined ? s.$v : null;
    },
    getOrd: function () { return this.$ord ? baja.Ord.make(this.$ord) : null; },
    isMounted: function () { return !!this.$ord; },
    $put: function (n, v, f, x) {
      var s = this.getSlot(n), t = v instanceof baja.Value ? v.getType() : null;
      if (s) {
        s.$v = v;
      } else {
        this.$slots.push(new Slot(n, t && t.is('baja:Action') ? 'a' : (t && t.is('baja:Topic') ? 't' : 'p'),
          f, x, v, true));
      }
    },
    $del: function (n) {
      this.$slots = this.$slots.filter(function (s) { return s.$n !== n; });
    }
  };
}());
