/*jslint white: true, vars: true */
/*global describe, it, expect, runs, baja, bs, JSON */
describe('bson', function () {
  'use strict';
  it('fetches a type that ctypes.js lacks', function () {
    var spec = 'testBajaScript:TestUnregisteredSimple', r;
    expect(JSON.parse(baja.$ctypes)[spec]).toBeUndefined();
    r = bs.get(bs.F + '/unregisteredSimple');
    runs(function () { expect(r.v.getType().is(spec) && r.v.getType().isSimple()).toBe(true); });
  });

  it('round trips String, Double, Boolean, Facets and Ord', function () {
    var rt = function (v) { return baja.bson.decode(JSON.parse(JSON.stringify(baja.bson.encode(v)))); },
      x = rt(baja.Facets.make({s: 'a b', b: false, d: 2})), o = rt(baja.Ord.make('station:|slot:/a'));
    expect([rt('a;b'), rt(-1.5), rt(-Infinity), rt(true), rt(false)]).toEqual(['a;b', -1.5, -Infinity, true, false]);
    expect(rt(NaN)).toBeNaN();
    expect(baja.bson.decode({t: 'baja:Double', v: '42.0'})).toBe(42);
    expect([x.get('s'), x.get('b'), x.get('d'), String(x)]).toEqual(['a b', false, 2, 's=s:a b;b=b:false;d=d:2']);
    expect([o instanceof baja.Ord, String(o)]).toEqual([true, 'station:|slot:/a']);
  });
});
