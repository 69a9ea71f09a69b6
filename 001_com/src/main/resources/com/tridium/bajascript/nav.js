/*jslint white: true */
/*global baja */
(function () {
  'use strict';
  baja.NavNode = function (j) { this.$j = j; };
  baja.NavNode.prototype = {
    getNavName: function () { return this.$j.n; },
    getNavOrd: function () { return baja.Ord.make(this.$j.o); },
    getType: function () { return baja.getType(this.$j.t); },
    toString: function () { return this.$j.n; }
  };

  baja.$nav = function (ord, obj) {
    baja.comm.call({c: 'nav', o: String(ord)}, obj, function (r) {
      return r.map(function (j) { return new baja.NavNode(j); });
    });
  };
}());
