/*jslint white: true, vars: true */
/*global describe, it, expect, runs, waitsFor, baja, bs */
describe('virt', function () {
  'use strict';
  it('loads components level by level', function () {
    var seen = [], end;
    runs(function () {
      var down = function (c) {
        var k = c.get('test');
        if (!k) {
          end = c;
          return;
        }
        seen.push(k.isLoaded());
        k.loadSlots({ok: function () { down(k); }});
      };
      bs.ssc('createLoadSlotsComponents', undefined, {ok: function () {
        baja.Ord.make(bs.F + '/testLoadSlots').get({ok: down});
      }});
    });
    waitsFor(function () { return end; }, 'the deepest component', 10000);
    runs(function () {
      expect(seen).toEqual([false, false, false]);
      expect(String(end.getOrd())).toBe(bs.F + '/testLoadSlots/test/test/test');
      expect([end.get('slot1'), end.get('slot2').getTag()]).toEqual(['Some text!', 'wednesday']);
    });
  });
});
