// Stand-in for the host framework: base of tests; a test station is started and released through a handler.
package javax.baja.test;

import com.tridium.sys.station.Station;

import javax.baja.naming.BOrd;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BTest extends BObject
{
  public static final Type TYPE = Sys.loadType(BTest.class);
  public Type getType() { return TYPE; }

  public static TestStationHandler createTestStation(BOrd stationFile) { return new TestStationHandler(stationFile); }

  public static final class TestStationHandler
  {
    TestStationHandler(BOrd stationFile) { this.stationFile = stationFile; }
    public void startStation() throws Exception { Station.start(stationFile); }
    public void releaseStation() { Station.stop(); }
    private final BOrd stationFile;
  }
}
