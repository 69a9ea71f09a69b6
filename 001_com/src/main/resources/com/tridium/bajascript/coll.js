/*jslint white: true */
/*global baja */
(function () {
  'use strict';
  function Cursor(a) { this.$a = a; }
  function where(test) {
    return function (x) {
      return new Cursor(this.$a.filter(function (s) { return test(s, x); }));
    };
  }
  Cursor.prototype = {
    properties: where(function (s) { return s.isProperty(); }),
    actions: where(function (s) { return s.isAction(); }),
    topics: where(function (s) { return s.isTopic(); }),
    dynamic: where(function (s) { return !s.isFrozen(); }),
    is: where(function (s, spec) {
      return s.$v !== undefined && s.$v !== null && baja.$typeOf(s.$v).is(spec);
    }),
    each: function (fn) { this.$a.forEach(function (s) { fn(s); }); },
    toArray: function () { return this.$a.slice(); },
    getSize: function () { return this.$a.length; }
  };
  baja.Cursor = Cursor;
  baja.Complex.prototype.getSlots = function () { return new Cursor(this.$slots.slice()); };
}());
