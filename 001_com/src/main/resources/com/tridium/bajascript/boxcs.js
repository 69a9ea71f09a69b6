/*jslint white: true, vars: true */
/*global baja */
(function () {
  'use strict';
  var proxies = {}, P = baja.Component.prototype;

  baja.$proxy = function (ord, type) {
    if (!proxies[ord]) { proxies[ord] = new baja.Component(type, ord); }
    return proxies[ord];
  };

  baja.$events = function (evs) {
    evs.forEach(function (ev) {
      var c = proxies[ev.o], v;
      if (!c) { return; }
      v = baja.bson.decode(ev.v);
      if (ev.k === 'removed') {
        c.$del(ev.n);
      } else if (ev.k !== 'topic') {
        c.$put(ev.n, v);
      }
      (c.$h[ev.k === 'topic' ? 'topicFired' : ev.k] || []).forEach(function (f) {
        try { f.call(c, ev.n, v); } catch (e) { baja.error(e); }
      });
    });
  };

  P.subscribe = function (obj) { baja.comm.call({c: 'sub', o: this.$ord}, obj); };
  P.unsubscribe = function (obj) { baja.comm.call({c: 'unsub', o: this.$ord}, obj); };
  P.attach = function (ev, fn) {
    this.$h[ev] = this.$h[ev] || [];
    this.$h[ev].push(fn);
  };
}());
