/*
 * Shows a DMDefaultSpacingValuesManager as a tree node whose children come from the manager's
 * getChildren. The constructor registers a listener on the manager. A change to either
 * CustomizeStartSpacing or CustomizeEndSpacing rebuilds the child nodes, so the shown children
 * follow both settings; any other property change leaves them alone.
 */
package star.sweptmesher.ui;

import java.beans.IntrospectionException;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;

import star.base.neo.ui.ClientServerObjectNode;
import star.sweptmesher.DMDefaultSpacingValuesManager;

public class DMDefaultSpacingValuesManagerNode extends ClientServerObjectNode {
    
    public DMDefaultSpacingValuesManagerNode(DMDefaultSpacingValuesManager value) throws IntrospectionException {
        super(value, value);
        value.addPropertyChangeListener(new ChildrenChangedListener());
    }
    
    protected Collection<Object> getChildrenKeys() {
        return getDMDefaultSpacingValuesManager().getChildren();
    }
    
    /**
     * Return the local copy of the bean with the proper return type.
     * @return (@DMDefaultSpacingValuesManager) bean
     */
    private DMDefaultSpacingValuesManager getDMDefaultSpacingValuesManager() {        
        return (DMDefaultSpacingValuesManager) getBean();
    }
    
    class ChildrenChangedListener implements PropertyChangeListener {
        
        public ChildrenChangedListener() {}
        
        public void propertyChange(PropertyChangeEvent evt) {
            String prop = evt.getPropertyName();
            // Either spacing flag alone is enough to trigger the rebuild.
            if (0 == prop.compareTo("CustomizeStartSpacing")
                    || 0 == prop.compareTo("CustomizeEndSpacing"))
                updateChildrenNodes();
        }
    }
}
