// Stand-in for the host framework: the types every client knows from the start.
package com.tridium.box.typenode;

public final class CommonTypes
{
  public static final String[] commonTypes =
  {
    "baja:String", "baja:Double", "baja:Boolean", "baja:Facets", "baja:Ord", "baja:FrozenEnum",
    "baja:Struct", "baja:Component", "baja:Folder", "baja:ServiceContainer", "baja:UserService"
  };
  private CommonTypes() {}
}
