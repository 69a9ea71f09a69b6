/*jslint white: true, vars: true, plusplus: true */
/*global describe, it, expect, runs, baja, bs */
describe('sys', function () {
  'use strict';
  it('reads the common types of ctypes.js', function () {
    var t = baja.getType('baja:Component');
    expect([t.is('baja:Complex'), t.isComponent(), t.isSimple()]).toEqual([true, true, false]);
    expect([t.getModuleName(), t.getTypeName(), String(t.getSuperType())]).toEqual(['baja', 'Component', 'baja:Complex']);
  });

  it('imports types in one frame', function () {
    var n = 0, send = baja.comm.transport, specs = ['A', 'B', 'C', 'D', 'E'].map(function (x) {
      return 'testBajaScript:TestDummyType' + x;
    });
    bs.wait(function (cb) {
      baja.comm.transport = function (b, a, c) {
        if (b.indexOf('"poll"') < 0) { n++; }
        send(b, a, c);
      };
      baja.importTypes({typeSpecs: specs, ok: cb.ok, fail: cb.fail});
    });
    runs(function () {
      baja.comm.transport = send;
      expect(n).toBe(1);
      expect(specs.filter(function (s) { return baja.getType(s).isComponent(); }).length).toBe(5);
    });
  });

  it('throws for a type it does not know', function () {
    expect(function () { baja.getType('testBajaScript:NoSuchType'); }).toThrow();
  });
});
