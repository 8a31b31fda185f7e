// Stand-in of the host program (plain replacement; not the real product).
package star.vis.scenegraph;

import star.base.neo.ClientServerObject;

/**
 * Picks what lies under a point of the scene. The stand-in cannot pick: it answers the pick set with
 * setNextPick (once), else a result with no object.
 */
public class SelectTool
{
  private PickResult _nextPick = null;

  SelectTool()
  {
  }

  public PickResult pickNode(int x, int y)
  {
    PickResult result = _nextPick != null ? _nextPick : new PickResult(null, null);
    _nextPick = null;
    return result;
  }

  /** Sets what the next pickNode answers (the start and tests stand in for the renderer with it). */
  public void setNextPick(ClientServerObject object, String nodeName)
  {
    _nextPick = new PickResult(object, nodeName);
  }

  /** What a pick found. */
  public static class PickResult
  {
    private final ClientServerObject _object;
    private final String _nodeName;

    private PickResult(ClientServerObject object, String nodeName)
    {
      _object = object;
      _nodeName = nodeName;
    }

    public ClientServerObject getClientServerObject()
    {
      return _object;
    }

    public String getNodeName()
    {
      return _nodeName;
    }
  }
}
