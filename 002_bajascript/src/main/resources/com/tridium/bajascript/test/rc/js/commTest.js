/*jslint white: true, vars: true, plusplus: true */
/*global describe, it, expect, runs, baja, bs */
describe('comm', function () {
  'use strict';
  it('sends a batch in one frame and answers in order', function () {
    var n = 0, send = baja.comm.transport, r = bs.wait(function (cb) {
      var m = bs.all(cb, 4);
      baja.comm.transport = function (b, a, c) {
        if (b.indexOf('"poll"') < 0) { n++; }
        send(b, a, c);
      };
      bs.check({propName: 'text', value: 'hello', typeSpec: 'baja:String'}, m());
      bs.check({ord: bs.F + '/noSuchSlot', propName: 'text'}, m());
      bs.check({propName: 'noSuchSlot'}, m());
      bs.check({propName: 'text', value: 'bye'}, m());
      m.commit();
    });
    runs(function () {
      baja.comm.transport = send;
      expect(n).toBe(1);
      expect(r.v).toEqual([true, false, false, false]);
    });
  });

  it('adds a program to its target', function () {
    var f = bs.folder(), o = bs.F + '/commProgram', r = bs.wait(function (cb) {
      var m = bs.all(cb, 3);
      f.v.add(m({slot: 'commProgram', value: baja.$('baja:Component')}));
      bs.ssc('addProgram', undefined, m(), o);
      bs.check({ord: o, propName: 'program'}, m());
      m.commit();
    });
    runs(function () { expect(r.v).toEqual(['commProgram', null, true]); });
  });

  it('calls the console handler', function () {
    var t = bs.get('station:|slot:/BajaScriptTutorials'), r = bs.wait(function (cb) {
      t.v.serverSideCall({typeSpec: 'testBajaScript:ConsoleServerSideHandler', methodName: 'hello',
        value: 'Bob', ok: cb.ok, fail: cb.fail});
    });
    runs(function () { expect(r.v).toBe('Hi Bob! BajaScript rocks!!!'); });
  });

  it('gives an error answer to fail', function () {
    var r = bs.wait(function (cb) { bs.ssc('noSuchMethod', 1, cb); }, true);
    runs(function () { expect(r.e instanceof Error).toBe(true); });
  });

  it('fails when the station does not take the frame', function () {
    bs.wait(function (cb) { baja.comm.transport('not a frame', true, cb); }, true);
  });
});
