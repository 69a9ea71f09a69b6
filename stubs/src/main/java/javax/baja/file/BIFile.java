// Stand-in for the host framework: a readable file.
package javax.baja.file;

public interface BIFile
{
  String getFileName();
  byte[] read() throws java.io.IOException;
}
