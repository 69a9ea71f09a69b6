var batch = new baja.comm.Batch(),
  ord = "station:|slot:/BajaScriptTutorials";
baja.Ord.make(ord).get({batch: batch, ok: function (comp) {
  baja.outln("Loaded " + comp.getOrd());
}});
baja.Ord.make(ord + "/version").get({batch: batch, ok: function (version) {
  baja.outln("Version " + version);
}});
batch.commit();
baja.outln("Two calls sent in one frame.");
