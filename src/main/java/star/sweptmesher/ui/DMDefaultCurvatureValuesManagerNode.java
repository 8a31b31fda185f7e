/*
 * Shows a DMDefaultCurvatureValuesManager as a tree node whose children are whatever the manager's
 * getChildren returns. The constructor registers a listener on the manager. When its
 * CustomizeCurvature property changes, the child nodes are rebuilt, so the shown children follow
 * that setting; other property changes leave them as they are.
 */
package star.sweptmesher.ui;

import java.beans.IntrospectionException;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;

import star.base.neo.ui.ClientServerObjectNode;
import star.sweptmesher.DMDefaultCurvatureValuesManager;

public class DMDefaultCurvatureValuesManagerNode extends ClientServerObjectNode {
    
    public DMDefaultCurvatureValuesManagerNode(DMDefaultCurvatureValuesManager value) throws IntrospectionException {
        super(value, value);
        value.addPropertyChangeListener(new ChildrenChangedListener());
    }
    
    protected Collection<Object> getChildrenKeys() {
        return getDMDefaultCurvatureValuesManager().getChildren();
    }
    
    /**
     * Return the local copy of the bean with the proper return type.
     * @return (@DMDefaultCurvatureValuesManager) bean
     */
    private DMDefaultCurvatureValuesManager getDMDefaultCurvatureValuesManager() {
        return (DMDefaultCurvatureValuesManager) getBean();
    }
    
    class ChildrenChangedListener implements PropertyChangeListener {
        public ChildrenChangedListener() {}
        
        public void propertyChange(PropertyChangeEvent evt) {
            String prop = evt.getPropertyName();
            // A compareTo result of 0 means the property name is exactly CustomizeCurvature.
            if (0 == prop.compareTo("CustomizeCurvature"))
                updateChildrenNodes();
        }
    }
    
}
