baja.Ord.make("station:|slot:/BajaScriptTutorials").get({
  ok: function (comp) {
    comp.serverSideCall({
      typeSpec: "testBajaScript:ConsoleServerSideHandler",
      methodName: "hello",
      value: "World",
      ok: function (answer) {
        baja.outln(answer);
      }
    });
  }
});
