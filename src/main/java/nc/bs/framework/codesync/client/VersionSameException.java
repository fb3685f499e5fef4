package nc.bs.framework.codesync.client;

import java.util.List;

import nc.bs.framework.VID;

/**
 * thrown when client and server versions are the same; carries the list of
 * versions still to download.
 */
public class VersionSameException extends Exception
{
  private static final long serialVersionUID = 3218896954398421902L;

  private List<VID> vList = null;

  /**
   * The list may be empty; findClass passes it to the downloader when the class is not found
   * locally.
   */
  public VersionSameException(List<VID> list)
  {
    vList = list;
  }

  public List<VID> getVList()
  {
    return vList;
  }
}
