// Stand-in for the host framework: the box protocol's JSON writer.
package com.tridium.box.json;

public class BoxWriter extends org.json.JSONStringer
{
}
