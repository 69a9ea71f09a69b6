/*jslint white: true, vars: true */
/*global describe, it, expect, runs, waitsFor, baja, bs */
describe('comp', function () {
  'use strict';
  var N = 'testBajaScript:';

  it('adds a TestComponent and a TestDummyTypeA and sets a value', function () {
    var x = baja.Facets.make({test: 'this'}), f = bs.folder([N + 'TestComponent', N + 'TestDummyTypeA']), a, r;
    a = bs.wait(function (cb) {
      var m = bs.all(cb, 5);
      f.v.add(m({slot: 'compComp', value: baja.$(N + 'TestComponent'), flags: 4, facets: x}));
      f.v.add(m({slot: 'compA', value: baja.$(N + 'TestDummyTypeA')}));
      bs.check({propName: 'compComp', typeSpec: N + 'TestComponent', flags: 4, facets: x}, m());
      bs.check({propName: 'compA', typeSpec: N + 'TestDummyTypeA', flags: 0}, m());
      baja.Ord.make(bs.F + '/compA').get(m());
      m.commit();
    });
    r = bs.wait(function (cb) {
      var m = bs.all(cb, 2);
      a.v[4].set(m({slot: 'value', value: 7}));
      bs.check({ord: bs.F + '/compA', propName: 'value', value: 7}, m());
      m.commit();
    });
    runs(function () { expect(a.v.slice(0, 4).concat(r.v)).toEqual(['compComp', 'compA', true, true, null, true]); });
  });

  it('reorders dynamic properties', function () {
    var f = bs.folder(), a, r;
    a = bs.wait(function (cb) {
      var m = bs.all(cb, 2), c = baja.$('baja:Component');
      ['a', 'b', 'c'].forEach(function (n) { c.add({slot: n, value: n}); });
      f.v.add(m({slot: 'compOrder', value: c}));
      baja.Ord.make(bs.F + '/compOrder').get(m());
      m.commit();
    });
    r = bs.wait(function (cb) {
      var m = bs.all(cb, 2);
      a.v[1].reorder(m({dynamicProperties: ['c', 'a', 'b']}));
      bs.ssc('checkOrder', bs.params({propName: 'compOrder', order: 'c,a,b'}), m());
      m.commit();
    });
    runs(function () { expect(r.v[1]).toBe(true); });
  });

  it('removes a property', function () {
    var f = bs.folder(), r = bs.wait(function (cb) {
      var m = bs.all(cb, 3);
      f.v.add(m({slot: 'compRemove', value: 'x'}));
      f.v.remove(m({slot: 'compRemove'}));
      bs.check({propName: 'compRemove'}, m());
      m.commit();
    });
    runs(function () { expect(r.v[2]).toBe(false); });
  });

  it('invokes testTypeScan', function () {
    var f = bs.folder(), r = bs.wait(function (cb) { f.v.invoke({slot: 'testTypeScan', ok: cb.ok, fail: cb.fail}); });
    runs(function () { expect(r.v.getType().is(N + 'TestFolder')).toBe(true); });
  });

  it('invokes a dynamic TestAction', function () {
    var f = bs.folder([N + 'TestAction', 'baja:StatusNumeric']), r = bs.wait(function (cb) {
      var m = bs.all(cb, 3), v = baja.$('baja:StatusNumeric');
      v.set({slot: 'value', value: 1});
      f.v.add(m({slot: 'compAction', value: baja.$(N + 'TestAction')}));
      f.v.invoke(m({slot: 'compAction', value: v}));
      f.v.invoke(m({slot: 'compAction'}));
      m.commit();
    });
    runs(function () { expect([r.v[1].get('value'), r.v[2].get('value')]).toEqual([2, 43]); });
  });

  it('fires topics to a subscriber', function () {
    var f = bs.folder([N + 'TestTopic', 'baja:StatusEnum']), got = {};
    bs.wait(function (cb) {
      var m = bs.all(cb, 4);
      f.v.attach('topicFired', function (n, v) { got[n] = v; });
      f.v.subscribe(m());
      f.v.add(m({slot: 'compTopic', value: baja.$(N + 'TestTopic')}));
      f.v.fire(m({slot: 'testTopic', value: 5.5}));
      f.v.fire(m({slot: 'compTopic', value: baja.$('baja:StatusEnum')}));
      m.commit();
    });
    waitsFor(function () { return got.testTopic && got.compTopic; }, 'topic events', 10000);
    runs(function () {
      f.v.unsubscribe();
      expect([got.testTopic, got.compTopic.getType().is('baja:StatusEnum')]).toEqual([5.5, true]);
    });
  });
});
