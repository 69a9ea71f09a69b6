/*jslint white: true */
/*global baja, XMLHttpRequest */
baja.comm.transport = function (body, async, cb) {
  'use strict';
  var x = new XMLHttpRequest();
  x.open('POST', '/box/', async);
  x.setRequestHeader('Content-Type', 'application/json');
  x.onreadystatechange = function () {
    if (x.readyState === 4) {
      if (x.status === 200) { cb.ok(x.responseText); } else { cb.fail(x.status + ' ' + x.statusText); }
    }
  };
  x.send(body);
};
baja.start();
