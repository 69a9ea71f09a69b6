/*jslint white: true */
/*global baja, boxFrameSender */
baja.comm.transport = function (body, async, cb) {
  'use strict';
  boxFrameSender.send(body, async, cb);
};
