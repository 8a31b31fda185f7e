/*
 * Supplies the shared patch-curve creation button base with this tool's icons, its localized label
 * and the patch panel's two-vertex creation mode; execute adds nothing to the base behaviour.
 */
package star.sweptmesher.ui;

import star.locale.Localizer;
import star.locale.annotation.StarField;

public class TwoPointsPatchCurveButton extends CreatePatchCurveButtonBase
{
	@StarField("Create patch curve")
	public static final String CREATE_PATCH_TWO_VERTICES = Localizer.getField("CREATE_PATCH_TWO_VERTICES");	
	
	public TwoPointsPatchCurveButton(PatchPanel panel)
	{
		super("star/coremodule/icons/createPatchCurveTwoVerticesIcon.gif",
			  "star/coremodule/icons/createPatchCurveTwoVerticesActiveIcon.gif",
			  CREATE_PATCH_TWO_VERTICES, panel, PatchPanel.CREATE_TWO_VERTEX_MODE);
	}

	public void execute()
	{
		super.execute();
	}
}
