// Stand-in for the host framework: a folder of files.
package javax.baja.file;

public interface BIDirectory
{
  BIFile[] listFiles();
}
