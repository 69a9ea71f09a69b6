baja.Ord.make("station:|slot:/BajaScriptTutorials").get({
  ok: function (comp) {
    baja.outln("Version: " + comp.get("version"));
  }
});
