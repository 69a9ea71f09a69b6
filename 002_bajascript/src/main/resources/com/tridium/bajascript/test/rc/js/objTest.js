/*jslint white: true, vars: true */
/*global describe, it, expect, runs, bs */
describe('obj', function () {
  'use strict';
  it('decodes the values of the test folder', function () {
    var r = bs.get(bs.F);
    runs(function () {
      var f = r.v, s = f.get('struct'), e = f.get('frozenEnum'), t = f.getSlot('testTopic');
      expect(f.getType().is('testBajaScript:TestFolder')).toBe(true);
      expect([s.getType().isStruct(), s.get('larry'), s.get('moe')]).toEqual([true, 'Larry', 'moe']);
      expect([e.getType().isEnum(), e.getTag(), e.getOrdinal()]).toEqual([true, 'curly', 2]);
      expect(String(f.get('simple').getType())).toBe('testBajaScript:TestSimple');
      expect(f.get('singleton').getType().is('baja:Singleton')).toBe(true);
      expect([t.isTopic(), t.getFlags(), t.getFacets().get('test')]).toEqual([true, 8, 'this']);
      expect(f.getSlot('testTypeScan').isAction()).toBe(true);
      expect(f.getSlots().dynamic().getSize()).toBe(f.getSlots().getSize() - 2);
    });
  });
});
