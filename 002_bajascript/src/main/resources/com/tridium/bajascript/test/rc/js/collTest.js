/*jslint white: true, vars: true, plusplus: true */
/*global describe, it, expect, runs, waitsFor, baja, bs */
describe('coll', function () {
  'use strict';
  it('counts the folders that createTestFolders adds', function () {
    var f = bs.folder(), o = bs.F + '/collTarget', n = 0, a = bs.wait(function (cb) {
      var m = bs.all(cb, 2);
      f.v.add(m({slot: 'collTarget', value: baja.$('baja:Component')}));
      baja.Ord.make(o).get(m());
      m.commit();
    });
    bs.wait(function (cb) {
      var m = bs.all(cb, 2);
      a.v[1].attach('added', function () { n++; });
      a.v[1].subscribe(m());
      bs.ssc('createTestFolders', 3, m(), o);
      m.commit();
    });
    waitsFor(function () { return n === 3; }, 'added events', 10000);
    runs(function () {
      var c = a.v[1].getSlots();
      a.v[1].unsubscribe();
      expect([c.getSize(), c.properties().is('testBajaScript:TestFolder').getSize(), c.actions().getSize()]).toEqual([3, 3, 0]);
      expect(c.toArray()[0].getName()).toMatch(/^testFolder/);
    });
  });

  it('lists nav children', function () {
    var f = bs.folder(), r = bs.wait(function (cb) { f.v.getNavChildren(cb); });
    runs(function () {
      expect(r.v.some(function (x) { return x.getType().is('baja:UserService'); })).toBe(true);
    });
  });
});
