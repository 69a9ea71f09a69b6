/*jslint white: true */
/*global baja */
(function () {
  'use strict';
  var P = baja.Component.prototype;
  P.isLoaded = function () { return this.$loaded; };
  P.loadSlots = function (obj) {
    var that = this;
    baja.comm.call({c: 'load', o: this.$ord}, obj, function (r) {
      var c = baja.bson.decode(r);
      that.$slots = c.$slots;
      that.$loaded = true;
    });
  };
}());
