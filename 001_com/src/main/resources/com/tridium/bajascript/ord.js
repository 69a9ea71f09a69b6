/*jslint white: true */
/*global baja */
(function () {
  'use strict';
  baja.Ord = function (s) { this.$s = s; };
  baja.Ord.make = function (s) { return s instanceof baja.Ord ? s : new baja.Ord(String(s)); };
  baja.Ord.prototype = {
    toString: function () { return this.$s; },
    encodeToString: function () { return this.$s; },
    $spec: 'baja:Ord',
    getType: function () { return baja.getType(this.$spec); },
    get: function (obj) { baja.comm.call({c: 'load', o: this.$s}, obj, baja.bson.decode); }
  };
}());
