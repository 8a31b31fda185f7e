package star.sweptmesher;

import java.util.Vector;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;
import star.base.neo.NeoCommandHelper;
import star.base.neo.NeoJournableArgument;
import star.base.neo.NeoJournalObjectVectorArg;
import star.base.neo.NeoProperty;
import star.common.GeometryObject;
import star.locale.annotation.StarBean;

/**
 * Manager class for the custom controls of parts of a volume distribution.
 */
@StarBean(display = "Part Controls", hint = "Custom mesh controls of parts")
public class DirectedMeshCustomControlManager extends ClientServerObjectManager
{
  /**
   * Create a manager for the type of objects managed by this manager.
   *
   * This constructor is not intended for explicit call by client code,
   * but is invoked automatically when an object of this type is created.
   * @param key - Key that uniquely identifies this object and its data on the server.
   */
  public DirectedMeshCustomControlManager(ClientServerObjectKey key)
  {
    super(key);
  }

  /**
   * Returns the volume distribution in which this object exists.
   */
  public DirectedMeshDistribution getDistribution()
  {
    return (DirectedMeshDistribution) getParent();
  }

  /**
   * Create a custom control on the specified parts.
   *
   * @param parts the parts
   */
  public void createPartControl(Vector<GeometryObject> parts)
  {
    NeoProperty args = new NeoProperty();
    NeoCommandHelper.addClientServerObjectsTo(args, "Parts", parts);

    executeAndWait("CreatePartControl", args);
    methodToJournal("createPartControl", new NeoJournableArgument[] { new NeoJournalObjectVectorArg(parts) });
  }
}
