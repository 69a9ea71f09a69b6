baja.outln("Hello World!");
