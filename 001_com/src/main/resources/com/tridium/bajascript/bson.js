/*jslint white: true, vars: true */
/*global baja */
(function () {
  'use strict';
  function encode(v) {
    if (v === undefined || v === null) { return v; }
    var t = baja.$specOf(v);
    if (v instanceof baja.Complex) {
      return {t: t, s: v.$slots.filter(function (s) { return s.$v !== undefined; }).map(function (s) {
        var x = String(s.$x);
        return {n: s.$n, v: encode(s.$v), f: s.$f || undefined, x: x || undefined};
      })};
    }
    if (typeof v !== 'object') { return {t: t, v: String(v)}; }
    return v.encodeToString ? {t: t, v: v.encodeToString()} : {t: t};
  }

  function decode(j) {
    if (j === undefined || j === null) { return null; }
    var t = baja.getType(j.t), v = j.v, d = v === undefined, c;
    if (t.isComplex()) {
      if (t.isComponent()) {
        c = j.o ? baja.$proxy(j.o, t) : new baja.Component(t);
      } else {
        c = new baja.Complex(t);
      }
      if (j.s) {
        c.$slots = j.s.map(function (s) {
          return new baja.Slot(s.n, s.k, s.f, baja.Facets.decodeFromString(s.x), decode(s.v),
            !!s.d || (s.k !== 'p' && s.v !== undefined));
        });
        c.$loaded = true;
      }
      return c;
    }
    if (t.is('baja:String')) { return d ? '' : v; }
    if (t.is('baja:Number')) { return d ? 0 : Number(v); }
    if (t.is('baja:Boolean')) { return v === 'true'; }
    if (t.is('baja:Ord')) { return baja.Ord.make(d ? '' : v); }
    if (t.is('baja:Facets')) { return baja.Facets.decodeFromString(v); }
    if (t.isEnum()) { return new baja.Enum(t, d ? t.$tags()[0] : v); }
    return t.isSimple() ? new baja.Simple(t, d ? null : v) : new baja.Value(t);
  }

  baja.bson = {encode: encode, decode: decode};
}());
