/*jslint white: true */
/*global describe, it, baja */
describe('stop', function () {
  'use strict';
  it('stops polling', function () { baja.stop(); });
});
