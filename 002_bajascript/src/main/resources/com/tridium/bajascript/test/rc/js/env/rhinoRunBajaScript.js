/*jslint white: true, plusplus: true */
/*global jasmine, baja */
var testPassed = false;
(function () {
  'use strict';
  var env = jasmine.getEnv(), bad = 0;
  env.addReporter({
    reportSpecResults: function (spec) {
      spec.results().getItems().forEach(function (i) {
        if (!i.passed()) {
          bad++;
          baja.outln('FAILED: ' + spec.getFullName() + ': ' + i.message);
        }
      });
    },
    reportRunnerResults: function (runner) {
      var n = runner.specs().length;
      testPassed = bad === 0 && n > 0 && runner.results().passed();
      baja.outln(n + ' specs, ' + bad + ' failed expectations');
    }
  });
  env.execute();
}());
