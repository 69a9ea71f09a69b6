/*jslint white: true, vars: true */
/*global describe, it, expect, runs, baja, bs */
describe('ord', function () {
  'use strict';
  it('gets a component, the same object each time', function () {
    var a = bs.get(bs.F), b = bs.get(bs.F);
    runs(function () {
      expect(a.v).toBe(b.v);
      expect([a.v.isMounted(), String(a.v.getOrd())]).toEqual([true, bs.F]);
    });
  });

  it('gets a property value', function () {
    var r = bs.get(bs.F + '/text');
    runs(function () { expect(r.v).toBe('hello'); });
  });

  it('fails for an ord that does not resolve', function () {
    bs.wait(function (cb) { baja.Ord.make(bs.F + '/noSuchSlot').get(cb); }, true);
  });
});
