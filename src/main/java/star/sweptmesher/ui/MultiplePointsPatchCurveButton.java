/*
 * A patch-curve creation button for the construction-points mode: it only passes its two icon
 * paths, its localized tooltip and mode number 1 to the shared base, and its execute adds nothing
 * to the base behaviour.
 */
package star.sweptmesher.ui;

import star.locale.Localizer;
import star.locale.annotation.StarField;

public class
MultiplePointsPatchCurveButton extends CreatePatchCurveButtonBase
{
    @StarField("Create patch curve with construction points")
    public static final String CREATE_PATCH_MULTIPLE_VERTICES = Localizer.getField("CREATE_PATCH_MULTIPLE_VERTICES");
    /**
     * Same value as PatchPanel.CREATE_MULTIPLE_VERTEX_MODE, so both name the same pick mode.
     */
    public static final int CREATE_MULTIPLE_VERTEX_MODE = 1;
    
    public
    MultiplePointsPatchCurveButton(PatchPanel panel)
    {
        super("star/coremodule/icons/createPatchCurveTwoOrMoreVerticesIcon.gif",
                "star/coremodule/icons/createPatchCurveTwoOrMoreVerticesActiveIcon.gif",
                CREATE_PATCH_MULTIPLE_VERTICES,panel,CREATE_MULTIPLE_VERTEX_MODE);
    }
        
    @Override
    public void
    execute()
    {
        super.execute();
    }
}
