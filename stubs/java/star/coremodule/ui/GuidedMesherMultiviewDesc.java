// Stand-in of the host program (plain replacement; not the real product).
package star.coremodule.ui;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.GraphicsEnvironment;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

import star.base.neo.NeoSubject;
import star.common.ui.SimulationProcessNodeManager;
import star.meshing.ui.MeshOperationNode;

/**
 * The Directed Mesh editor window: the editor's tree (rooted at the editor node) and the scene's widget
 * panel, shown by a GuidedMesherView. Once open it is a second window titled "Directed Mesh" (none when
 * headless); closing it notifies the closed observable. While it is open the simulation's view selects the
 * nodes of its tree there; while its window is in use, its tree's selection is the activated nodes.
 */
public class GuidedMesherMultiviewDesc
{
  private final MeshOperationNode _editorNode;
  private final GuidedMesherView _view;
  private final NeoSubject _closed = new NeoSubject();
  private JFrame _frame = null;
  private boolean _open = false;

  public GuidedMesherMultiviewDesc(MeshOperationNode editorNode)
  {
    _editorNode = editorNode;
    _view = new GuidedMesherView(editorNode, this::close);
  }

  public GuidedMesherView getGuidedMesherView()
  {
    return _view;
  }

  /** The operation's node shown as the root of the editor's tree. */
  public MeshOperationNode getDMONodeInEditView()
  {
    return _editorNode;
  }

  /** Notified when the editor closes. */
  public NeoSubject getClosedObservable()
  {
    return _closed;
  }

  /** Opens the editor: shows its window unless headless. */
  public void notifyOpen()
  {
    _open = true;
    simulationView().editorOpened(_view);
    if (!GraphicsEnvironment.isHeadless()) {
      onEdt(this::showFrame);
    }
  }

  private void showFrame()
  {
    if (_frame == null) {
      _frame = new JFrame("Directed Mesh");
      _frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
      _frame.addWindowListener(new WindowAdapter()
      {
        public void windowClosing(WindowEvent e)
        {
          close();
        }

        public void windowActivated(WindowEvent e)
        {
          _view.activated();
        }
      });
      _frame.getContentPane().add(_view);
      _frame.setPreferredSize(new Dimension(1000, 680));
      _frame.pack();
    }
    _frame.setVisible(true);
    _frame.toFront();
  }

  /** Closes the editor (its window, its view's Close button): notifies the closed observable once. */
  private void close()
  {
    if (_frame != null) {
      JFrame frame = _frame;
      _frame = null;
      onEdt(frame::dispose);
    }
    if (_open) {
      _open = false;
      _closed.notifyObservers();
      simulationView().editorClosed(_view);
    }
  }

  /** The view of the simulation of the edited object. */
  private SimulationView simulationView()
  {
    return SimulationProcessNodeManager.getSingleton().getSimulationNode(_editorNode.getSimulation())
        .getSimulationView();
  }

  private static void onEdt(Runnable r)
  {
    if (EventQueue.isDispatchThread()) {
      r.run();
    } else {
      EventQueue.invokeLater(r);
    }
  }
}
