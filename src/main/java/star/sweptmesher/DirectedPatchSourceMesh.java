/*
 * Client-side front end for a patch-based source-surface mesh, where patch curves, vertices and
 * patches are built and meshed on the server. Each public action packs its arguments into a
 * NeoProperty, sends a named command with execute or executeAndWait, and records a replayable call
 * with methodToJournal. Curves, vertices and patches are held by child managers fetched by name,
 * and index lookups use those managers' collection order. A curve is built in steps:
 * initializePatchCurveCreation, repeated addPatchCurveSegment calls, then endPatchCurveCreation,
 * with each response passed to journalCreatePatchCurve. Some actions journal before the server
 * call, some after it, and the vertex moves journal only when the server reports Valid.
 */
package star.sweptmesher;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.CsoKeyProvider;
import star.base.neo.DoubleVector;
import star.base.neo.DoubleVectorArg;
import star.base.neo.NeoBoolArg;
import star.base.neo.NeoCommandHelper;
import star.base.neo.NeoDoubleArg;
import star.base.neo.NeoErrorManager;
import star.base.neo.NeoIntArg;
import star.base.neo.NeoJournableArgument;
import star.base.neo.NeoJournalObjectVectorArg;
import star.base.neo.NeoProperty;
import star.base.neo.NeoStringArg;
import star.base.neo.ObjectRegistry;
import star.base.neo.StringVector;
import star.base.neo.StringVectorArg;
import star.base.neo.UserException;
import star.common.CoordinateSystem;
import star.common.CylindricalCoordinateSystem;
import star.common.FilterModel;
import star.common.Simulation;
import star.common.SphericalCoordinateSystem;
import star.common.Vector3;
import star.coremodule.objectselector.ModelDescriptor;
import star.coremodule.objectselector.ObjectSelectorInput;
import star.coremodule.objectselector.SelectorDescriptor;
import star.locale.annotation.StarBean;
import star.locale.annotation.StarBeanProperty;
import star.sweptmesher.ui.DirectedPatchSourceMeshDisplayController;

/**
 * The directed patch source mesh operation
 */
@StarBean(display = "Patch Mesh", hint = "Patch Mesh for Source Surfaces")
public class DirectedPatchSourceMesh 
	extends DirectedSourceSurfaceMeshBase {

  /**
   * Location codes compared with PatchCurve.getLocation(); getManifoldedness tests for
   * ON_BOUNDARY.
   */
  public static final int ON_BOUNDARY = 0;
  public static final int INTERIOR_SPECIAL_EDGE = 1;
  public static final int INTERIOR = 2;

  /**
   * These values equal the ordinals of DistributionType.CONSTANT and ONE_SIDED_GEOMETRIC.
   */
  public static final int Constant=0;
  public static final int OneSidedGeometric=1;

  /**
   * Same order and values as the StretchMode constants below.
   */
  public static final int Stretch=0;
  public static final int InitialWallThickness=1;
  public static final int ThicknessRatio=2;


  /**
   * Available distribution types.
   */
  enum DistributionType {
    /**
     * defineMeshPatchCurve compares these ordinals with StretchingFunction.getSelected(), so
     * reordering the constants changes which spacing arguments reach the server.
     */
    CONSTANT,
    ONE_SIDED_GEOMETRIC,
    ONE_SIDED_HYPERBOLIC,
    TWO_SIDED_HYPERBOLIC
  }

  /**
   * Available stretch modes for hyperbolic distributions
   */
  enum StretchMode {
    /**
     * Ordinals 0 to 2 match the Stretch, InitialWallThickness and ThicknessRatio codes.
     */
    STRETCH,
    INITIAL_WALL_THICKNESS,
    THICKNESS_RATIO
  }

  /**
   * Constructs a new ClientServerObject instance
   * 
   * @param key key
   */
  public DirectedPatchSourceMesh(ClientServerObjectKey key) {
    super(key);
  }

  /**
   * @return parent DirectedMeshOperation
   */
  public DirectedMeshOperation getOperation() {
    // The parent operation is reached through this object's manager, not stored here.
    return getManager().getOperation();
  }

  @StarBeanProperty(index = 0,
          display = "Part Collections",
          hint = "Part Collections on which source mesh is defined")
  public ObjectSelectorInput getPartCollectionsInput() {
    // Builds a single-selection part-collection selector, preselected with the current collections
    // and using this object as its context.
    SelectorDescriptor descriptor =
            new SelectorDescriptor.Builder(this.getSimulation(),
                    FilterModel.EditPartCollectionsFilterModel)
                    .selected(this.getPartCollections().getObjects())
                    .context(new CsoKeyProvider[]{this})
                    .selectionType(ModelDescriptor.SelectionType.Single)
                    .build();

    // Return the input object
    return new ObjectSelectorInput(descriptor);

  }

  /**
   * Replaces the whole selection with what the selector holds; the instances go in through an
   * unchecked conversion.
   */
  public void setPartCollectionsInput(ObjectSelectorInput input) {
    // Update the selected parts
    //noinspection unchecked
    this.getPartCollections().setObjects(input.getSelectedInstances());
  }


  public DirectedPatchSourceMeshDisplayController getPatchDisplayController () {
    // Child objects are fetched by fixed names, so the cast throws ClassCastException if the
    // object under that name has another type.
    return (DirectedPatchSourceMeshDisplayController) this.getClientServerObject("PatchSourceMeshDisplayController");
  }

  public PatchCurveManager getPatchCurveManager () {
    return (PatchCurveManager) this.getClientServerObject("PatchCurveManager");
  }

  public PatchVertexManager getPatchVertexManager () {
    return (PatchVertexManager) this.getClientServerObject("PatchVertexManager");
  }

  public PatchManager getPatchManager () {
    return (PatchManager) this.getClientServerObject("PatchManager");
  }

  public Vector<String> getTemporaryPatchVertexNames () {
    // The server vector comes back untyped and is cast without a check.
    return (Vector<String>) getVector("TemporaryPatchVertexNames");
  }
  
  public void setTemporaryPatchVertexNames (StringVector names) {
	// Written under the same property name that getTemporaryPatchVertexNames reads.
	setSilently("TemporaryPatchVertexNames", names);
  }
  
  public Vector<Double> getAverageNormal() {
    return (Vector<Double>) getVector("AverageNormal");
  }

  public Vector<Double> getBounds() {
    return (Vector<Double>) getVector("Bounds");
  }

  public void editDirectedPatchSourceMesh() {
    // The journal entry is written only after the server command returns.
    executeAndWait("EditDirectedPatchSourceMesh");
    methodToJournal("editDirectedPatchSourceMesh");
  }

  public void clearUndoRedoStack(){
    // Uses execute rather than executeAndWait and writes no journal entry.
    execute("ClearUndoRedoStack");
  }
  
  public Collection<PatchCurve> getAddedCurvesFromProperties(NeoProperty props, Simulation sim){
    // Keys are resolved through the simulation's registry, and each key's object is cast to
    // PatchCurve; an empty key list gives an empty collection.
    List<ClientServerObjectKey> curveKeys =
            props.getObjectKeyVector("AddedPatchCurves", sim.getObjectRegistry());
    Collection<PatchCurve> curves = new ArrayList<>();

    for(int i=0; i<curveKeys.size(); i++) {
      curves.add((PatchCurve) curveKeys.get(i).getObject());
    }

    return curves;
  }

  /**
   * The pick location is sent as its raw integer, while the journaled form converts it to a name
   * through getLocation.
   */
  public NeoProperty addPatchCurveSegment (Vector3 coor, int pickLoc, int curveCreationMode) {
    NeoProperty args = new NeoProperty();

    Vector<Double> vecCoor = new Vector<>();
    vecCoor.add(coor.x);
    vecCoor.add(coor.y);
    vecCoor.add(coor.z);

    args.put("Coordinate", vecCoor);
    args.put("PickLocation", pickLoc);
    args.put("CurveCreationMode", curveCreationMode);

    NeoProperty response = this.executeAndWait("AddPatchCurveSegment", args);
    // Every segment response goes through journalCreatePatchCurve, which journals only when the
    // server reports a finished curve.
    this.journalCreatePatchCurve(response);
    return response;
  }

  public void journalCreatePatchCurve(NeoProperty response) {
    // Only the presence of CurveCreated counts; its value is never read.
    if(!response.containsKey("CurveCreated")) return;
    // A vertex missing from the response stays null and is journaled as null.
    PatchVertex startVertex = null;

    if(response.containsKey("StartVertex")) {
      ClientServerObjectKey startVertexKey = response.getObjectKey("StartVertex", this.getObjectRegistry());
      startVertex = (PatchVertex) startVertexKey.getObject();
    }

    PatchVertex endVertex = null;

    if(response.containsKey("EndVertex")) {
      ClientServerObjectKey endVertexKey = response.getObjectKey("EndVertex", this.getObjectRegistry());
      endVertex = (PatchVertex) endVertexKey.getObject();
    }

    // Missing picks default to empty vectors, so createPatchCurve always gets non-null vectors
    // here.
    Vector<Double> pickedCoordinates = new Vector<>();

    if(response.containsKey("PickedCoordinates")) {
      pickedCoordinates = response.getDoubleVector("PickedCoordinates");
    }

    Vector<Integer> pickedLocations = new Vector<>();

    if(response.containsKey("PickedLocations")) {
      pickedLocations = response.getIntVector("PickedLocations");
    }

    Vector<String> pickedLocationStrings = new Vector<>();
    // Pick codes become names; for example [1, 2] becomes ["ON_FEATURE_EDGE", "ON_SURFACE"].
    int numPicks = pickedLocations.size();

    for(int i=0; i<numPicks; i++) {
      pickedLocationStrings.addElement(this.getLocation(pickedLocations.elementAt(i)));
    }

    this.createPatchCurve(
            startVertex,
            endVertex,
            pickedCoordinates,
            pickedLocationStrings
    );
  }

  /**
   * 0 maps to vertex, 1 to edge, and every other value, including negatives, to ON_SURFACE.
   */
  private String getLocation(int loc) {
    if(loc == 0)
      return "ON_FEATURE_VERTEX";
    else if(loc == 1)
      return "ON_FEATURE_EDGE";
    else
      return "ON_SURFACE";
  }

  /**
   * Extends the curve from an existing vertex instead of a picked point.
   */
  public NeoProperty addPatchCurveSegment (PatchVertex patchVertex, int curveCreationMode) {
    NeoProperty args = new NeoProperty();

    args.put("PatchVertex", patchVertex);
    args.put("CurveCreationMode", curveCreationMode);

    NeoProperty response = this.executeAndWait("AddPatchCurveSegment", args);
    this.journalCreatePatchCurve(response);

    return response;
  }

  public NeoProperty endPatchCurveCreation() {
    // Ending creation can finish a curve, so its response is journaled the same way as a segment.
    NeoProperty response = this.executeAndWait("EndPatchCurveCreation");
    this.journalCreatePatchCurve(response);
    return response;
  }
  
  public NeoProperty initializePatchCurveCreation() {
	// The journal entry is written after the command returns.
	NeoProperty props = this.executeAndWait("InitializePatchCurveCreation");
	this.methodToJournal("initializePatchCurveCreation");
    return props;
  }
  
  public void createPatchCurve(PatchVertex startVertex,
                                   PatchVertex endVertex,
                                   Vector<Double> pointDoubles,
                                   Vector<String> pickedLocationStrings) {
    // Argument order matches this method's own parameters, so a replayed journal calls
    // createPatchCurve again.
    NeoJournableArgument[] argsArray = new NeoJournableArgument[] {
            startVertex,
            endVertex,
            new DoubleVectorArg(pointDoubles),
            new StringVectorArg(pickedLocationStrings)
    };

    // During macro playback the journaled call is the only source of the curve, so it must be
    // rebuilt on the server. Outside playback, a call from journalCreatePatchCurve comes after the
    // server has already built the curve, so it only journals.
    if(this.getSimulation().getServer().getServerProxy().isMacroPlaying()) {
      NeoProperty args = new NeoProperty();
      // Null vertices and empty vectors are left out, so the server sees absent keys, the same way
      // journalCreatePatchCurve treats absent keys.
      if(startVertex != null)
        args.put("StartVertex", startVertex);
      if(endVertex != null)
        args.put("EndVertex", endVertex);

      if(!pointDoubles.isEmpty())
        args.put("PickedCoordinates", pointDoubles);

      if(!pickedLocationStrings.isEmpty())
        args.put("PickedLocations", pickedLocationStrings);

      NeoProperty response = this.executeAndWait("CreatePatchCurve", args);
      // In playback, a curve is journaled only if the server accepts it.
      if(response.getBoolean("Valid")) {
        this.methodToJournal("createPatchCurve", argsArray);
      }
    } else {
      this.methodToJournal("createPatchCurve", argsArray);
    }
  }

  /**
   * Converts the integer location to its name and the point to a list, then delegates to the
   * overload that takes a coordinate system.
   */
  public NeoProperty movePatchVertex (PatchVertex vertex, Vector3 coor, int loc, CoordinateSystem cSys) {
    String strLocation = this.getLocation(loc);

    Vector<Double> vecCoor = new Vector<>();
    vecCoor.add(coor.x);
    vecCoor.add(coor.y);
    vecCoor.add(coor.z);

    return this.movePatchVertex(vertex, vecCoor, strLocation, cSys);
  }

  /**
   * Components are read in cSys terms with angles in degrees. A cylindrical system converts the
   * second component to radians; a spherical one converts the second and third. For example,
   * cylindrical (1, 90, 0) becomes (1, π/2, 0) before transformCoordinate.
   */
  public NeoProperty movePatchVertex (PatchVertex vertex, Vector<Double> vecCoor, String strLoc, CoordinateSystem cSys) {
    Vector3 coor = new Vector3();
    // Needs at least three elements; fewer throws ArrayIndexOutOfBoundsException.
    coor.x = vecCoor.elementAt(0);
    coor.y = vecCoor.elementAt(1);
    coor.z = vecCoor.elementAt(2);

    if(cSys instanceof CylindricalCoordinateSystem || cSys instanceof SphericalCoordinateSystem) {
      coor.y = Math.toRadians(coor.y);
    }

    if(cSys instanceof SphericalCoordinateSystem) {
      coor.z = Math.toRadians(coor.z);
    }

    Vector3 transCoor = cSys.transformCoordinate(coor);

    Vector<Double> transVecCoor = new Vector<>();
    transVecCoor.add(transCoor.x);
    transVecCoor.add(transCoor.y);
    transVecCoor.add(transCoor.z);

    // The server gets the transformed point, but the journal keeps the raw degrees and cSys, so a
    // replay repeats the conversion.
    NeoProperty args = new NeoProperty();

    args.put("PatchVertex", vertex);
    args.put("Coordinate", transVecCoor);
    args.put("PickLocation", strLoc);

    NeoProperty prop = this.executeAndWait("MovePatchVertexToPickedPoint", args);

    // A move the server rejects leaves no journal entry.
    if(prop.getBoolean("Valid")){
      NeoJournableArgument[] argsArray = new NeoJournableArgument[]{
              vertex,
              new DoubleVectorArg(vecCoor),
              new NeoStringArg(strLoc),
              cSys
      };

      this.methodToJournal("movePatchVertex", argsArray);
    }

    return prop;

  }
  
  public NeoProperty movePatchVertex (PatchVertex vertex, Vector3 coor, int loc) {
    String strLocation = this.getLocation(loc);

    Vector<Double> vecCoor = new Vector<>();
    vecCoor.add(coor.x);
    vecCoor.add(coor.y);
    vecCoor.add(coor.z);

    return this.movePatchVertex(vertex, vecCoor, strLocation);
  }

  /**
   * Without a coordinate system, the list is sent exactly as given and journaled as given.
   */
  public NeoProperty movePatchVertex (PatchVertex vertex, Vector<Double> vecCoor, String strLoc) {
    NeoProperty args = new NeoProperty();

    args.put("PatchVertex", vertex);
    args.put("Coordinate", vecCoor);
    args.put("PickLocation", strLoc);

    NeoProperty prop = this.executeAndWait("MovePatchVertexToPickedPoint", args);

    if(prop.getBoolean("Valid")){
      NeoJournableArgument[] argsArray = new NeoJournableArgument[]{
              vertex,
              new DoubleVectorArg(vecCoor),
              new NeoStringArg(strLoc)
      };

      this.methodToJournal("movePatchVertex", argsArray);
    }

    return prop;

  }

  /**
   * Moves the vertex onto another vertex's position through a separate server command; only valid
   * moves are journaled.
   */
  public NeoProperty movePatchVertex(PatchVertex vertex, PatchVertex targetVertex){
    NeoProperty args = new NeoProperty();

    args.put("PatchVertex", vertex);
    args.put("TargetVertex", targetVertex);

    NeoProperty prop = this.executeAndWait("MovePatchVertexToAnotherPatchVertex", args);
    if(prop.getBoolean("Valid")) {
      NeoJournableArgument[] argsArray = new NeoJournableArgument[]{
              vertex,
              targetVertex
      };

      this.methodToJournal("movePatchVertex", argsArray);
    }

    return prop;
  }

  public PatchCurve getPatchCurve(Integer patchCurveNumber){
    // The index is a position in the manager's collection order, and toArray is rebuilt on every
    // call. An index out of range throws ArrayIndexOutOfBoundsException, and a null Integer throws
    // NullPointerException on unboxing.
    return (PatchCurve) this.getPatchCurveManager().getObjects().toArray()[(int) patchCurveNumber];
  }

  public PatchVertex getPatchVertex(Integer patchVertexNumber){
    return (PatchVertex) this.getPatchVertexManager().getObjects().toArray()[(int) patchVertexNumber];
  }
  
  /**
   * Inverse of getPatchCurve: same ordering, compares by identity, and returns -1 when the curve
   * is not found.
   */
  public Integer getPatchCurveNumber(PatchCurve patchCurve){
    int numCurves = this.getPatchCurveManager().getObjects().size();
    for(int i = 0; i < numCurves; i++){
    	PatchCurve curve = (PatchCurve) this.getPatchCurveManager().getObjects().toArray()[i];
        if(curve == patchCurve) return i;
    }
    return -1;
  }
  
  /**
   * Inverse of getPatchVertex, with the same ordering, identity comparison and -1 result.
   */
  public Integer getPatchVertexNumber(PatchVertex patchVertex){
    int numVertices = this.getPatchVertexManager().getObjects().size();
    for(int i = 0; i < numVertices; i++){
    	PatchVertex vertex = (PatchVertex) this.getPatchVertexManager().getObjects().toArray()[i];
        if(vertex == patchVertex) return i;
    }
    return -1;
  }
  
  public void getPropagatingCurves(String patchCurveName, Vector<String> connectedCurves){
	  // The output vector is cleared first, so an unknown curve name leaves it empty.
	  connectedCurves.clear();
	  ObjectRegistry registry = this.getObjectRegistry();
	  // hasObject returns null when no object is registered under the generated key.
	  ClientServerObject cso = registry.hasObject(registry.generateObjectKey(patchCurveName));
	  if(cso == null) return;
	  PatchCurve patchCurve = (PatchCurve) cso;
	  NeoProperty args = new NeoProperty();
	  args.put("PatchCurve", patchCurve);
	  // Results come back as curve objects and are returned as their key strings through the
	  // caller's vector.
	  NeoProperty response = this.execute("GetPropagatingCurves", args);
	  @SuppressWarnings("unchecked")
	  Vector<PatchCurve> propCurves = (Vector<PatchCurve>) response.getObjectVector("PropagatingCurves", this.getObjectRegistry());
	  int size = propCurves.size();
	  for(int i = 0; i < size; i++){
		  connectedCurves.add(propCurves.elementAt(i).getObjectKeyAsString());
	  }
  }
  
  /**
   * Counts the patches attached to the curve, adding one for a boundary curve. A boundary curve
   * with one patch gives 2, and an interior curve with two patches also gives 2.
   */
  public int getManifoldedness(PatchCurve pCurve) {
    if(pCurve.getLocation() == ON_BOUNDARY)
      return pCurve.getPatches().getObjects().size()+1;
    else
      return pCurve.getPatches().getObjects().size();
  }

  public void initializeMesh(Integer numDivisions){
    NeoProperty args = new NeoProperty();
    // The count is sent under the NumMeshPoints key.
    args.put("NumMeshPoints", numDivisions);

    this.execute("InitializeMesh", args);
  }
  
  public boolean getPatchTopologyCompleteness(){
	  return getBoolean("PatchTopologyCompleteness");
  }
  
  public boolean getPatchTopologyModified(){
	  return getBoolean("PatchTopologyModified");
  }
  
  public boolean getApplyDistributionAfterSmoothing(){
	return getBoolean("ApplyDistributionAfterSmoothing");
  }
  
  public boolean getFeatureEdgesUsedUp(){
	return getBoolean("FeatureEdgesUsedUp");
  }
  
  public void setPatchTopologyModified(boolean state){
	  set("PatchTopologyModified", state);
  }
  
  public int getNumberOfSmoothingIterations(){
	  return getInt("NumberOfSmoothingIterations");
  }
  
  public double getRelaxationFactor(){
	  return getDouble("RelaxationFactor");
  }
  
  /**
   * Journaled before the server call; returns the server's NumberOfCells vector.
   */
  public Vector<Integer> rebuildPatchPolygonSourceMesh(boolean editMode){
	  NeoJournableArgument[] argsArray = new NeoJournableArgument[]{
        new NeoBoolArg(editMode)
	  };
    this.methodToJournal("rebuildPatchPolygonSourceMesh", argsArray);
    NeoProperty args = new NeoProperty();
    args.put("EditMode", editMode);
    NeoProperty response = this.executeAndWait("RebuildPatchPolygonSourceMesh", args);
    return (Vector<Integer>) response.getVector("NumberOfCells");
  }
  
  /**
   * Refreshes the display of the given operation, not one found through this object.
   */
  public void refreshPolyMesh(DirectedMeshOperation operation){
	  operation.getDisplayController().refreshPolyMeshDisplay();
  }
  
  /**
   * Journaled before the command runs, so the deletion is recorded whatever the response.
   */
  public NeoProperty deletePatchCurve(PatchCurve pCurve) {
    NeoProperty args = new NeoProperty();
    args.put("PatchCurve", pCurve);
    
    NeoJournableArgument[] argsArray = new NeoJournableArgument[] {
      pCurve  
    };
    this.methodToJournal("deletePatchCurve", argsArray);
    return this.executeAndWait("DeletePatchCurve", args);
  }
  
  public Vector<Integer> smoothPatchPolygonMesh(int numIterations, double relaxFact, boolean applyDistributionAfterSmoothing){
    NeoProperty args = new NeoProperty();
    // These key names match the properties read by getNumberOfSmoothingIterations,
    // getRelaxationFactor and getApplyDistributionAfterSmoothing.
    args.put("NumberOfSmoothingIterations", numIterations);
    args.put("RelaxationFactor", relaxFact);
    args.put("ApplyDistributionAfterSmoothing", applyDistributionAfterSmoothing);
    
    NeoJournableArgument[] argsArray = new NeoJournableArgument[] {
      new NeoIntArg(numIterations),  
      new NeoDoubleArg(relaxFact),
      new NeoBoolArg(applyDistributionAfterSmoothing)
    };
    this.methodToJournal("smoothPatchPolygonMesh", argsArray);
    NeoProperty response = this.executeAndWait("SmoothPatchPolygonMesh", args);
    return (Vector<Integer>) response.getVector("NumberOfCells");
  }
  
  /**
   * Undo and redo are journaled first and sent with execute, not executeAndWait.
   */
  public NeoProperty undo(){
	  this.methodToJournal("undo");
	  return this.execute("PatchSourceMeshUndo");
  }
  
  public NeoProperty redo(){
	  this.methodToJournal("redo");
	  return this.execute("PatchSourceMeshRedo");
  }
  
  /**
   * Defines mesh on a patch curve
   *
   * @param pc                           PatchCurve
   * @param stretchingFunction           stretching function for interpolation
   * @param startSpacing                 Initial spacing
   * @param endSpacing                   End spacing
   * @param numMeshPoints                Number of mesh points
   * @param isDirectionReversed          Flag to determine if the mesh spacing should be reversed or not
   * @param applyDistributionAfterSmoothing Flag to determine if the mesh spacing distribution should be turned on after smoothing
   * @return            Vector with the number of cells.
   */
  public Vector<Integer> defineMeshPatchCurve(
          PatchCurve pc,
          StretchingFunction stretchingFunction,
          double startSpacing,
          double endSpacing,
          int numMeshPoints,
          boolean isDirectionReversed,
          boolean applyDistributionAfterSmoothing){
    NeoProperty args = new NeoProperty();
    args.put("NumMeshPoints", numMeshPoints);
    args.put("PatchCurve", pc);
    args.put("StretchingFunction", stretchingFunction);
    args.put("IsDirectionReversed", isDirectionReversed);
    args.put("ApplyDistributionAfterSmoothing", applyDistributionAfterSmoothing);

    // Constant sends no spacing, the one-sided types send StartSpacing, and two-sided hyperbolic
    // sends both. For example, a selected value of 3 sends StartSpacing and EndSpacing. The
    // journal always records both spacings.
    if(stretchingFunction.getSelected() == DistributionType.ONE_SIDED_GEOMETRIC.ordinal() ||
            stretchingFunction.getSelected() == DistributionType.ONE_SIDED_HYPERBOLIC.ordinal() ) {
      args.put("StartSpacing", startSpacing);
    } else if( stretchingFunction.getSelected() == DistributionType.TWO_SIDED_HYPERBOLIC.ordinal() ) {
      args.put("StartSpacing", startSpacing);
      args.put("EndSpacing", endSpacing);
    }

    NeoJournableArgument[] argsArray = new NeoJournableArgument[] {
      pc,
      stretchingFunction,
      new NeoDoubleArg(startSpacing),
      new NeoDoubleArg(endSpacing),
      new NeoIntArg(numMeshPoints),
      new NeoBoolArg(isDirectionReversed),
      new NeoBoolArg(applyDistributionAfterSmoothing)
    };
    
    // Unlike delete and split, this is journaled only after the server returns.
    NeoProperty response = this.executeAndWait("DefineMeshPatchCurve", args);
    Vector<Integer> numCells = (Vector<Integer>) response.getVector("NumberOfCells");
    this.methodToJournal("defineMeshPatchCurve", argsArray);
    return numCells;
  }
  
  /**
   * Defines mesh on multiple patch curves
   *
   * @param patchCurves                  Vector of patch curves
   * @param numMeshPoints     Number of mesh points 
   * @param applyDistributionAfterSmoothing  Flag to determine if the mesh spacing distribution should be turned on after smoothing
   * @return            Vector with the number of cells.
   */
  public Vector<Integer> defineMeshMultiplePatchCurves(
          Vector<PatchCurve> patchCurves,
          int numMeshPoints,
          boolean applyDistributionAfterSmoothing){
    NeoProperty args = new NeoProperty();
    args.put("NumMeshPoints", numMeshPoints);
    args.put("ApplyDistributionAfterSmoothing", applyDistributionAfterSmoothing);
    // The curves are added to args under PatchCurves; the journal records them as an object
    // vector.
    NeoCommandHelper.addClientServerObjectsTo( args, "PatchCurves", patchCurves );

    NeoJournableArgument[] argsArray = new NeoJournableArgument[] {
      new NeoJournalObjectVectorArg(patchCurves),
      new NeoIntArg(numMeshPoints),
      new NeoBoolArg(applyDistributionAfterSmoothing)
    };
    
    NeoProperty response = this.executeAndWait("DefineMeshMultiplePatchCurves", args);
    Vector<Integer> numCells = (Vector<Integer>) response.getVector("NumberOfCells");
    this.methodToJournal("defineMeshMultiplePatchCurves", argsArray);
    return numCells;
  }
  
  /**
   * The splitPatchCurve overloads are picked by argument type and send different commands. A
   * literal 3 selects the split-count overload, while 3.0 selects the split-location one.
   */
  public NeoProperty splitPatchCurve(PatchVertex consVertex, PatchCurve pCurve){
    NeoProperty args = new NeoProperty();
    args.put("PatchCurve", pCurve);
    args.put("ConstructionVertex", consVertex);
    
    NeoJournableArgument[] argsArray = new NeoJournableArgument[] {
      consVertex,
      pCurve
    };
    this.methodToJournal("splitPatchCurve", argsArray);
    return this.executeAndWait("SplitPatchCurveAtConstructionPoint", args);
  }
  
  public NeoProperty splitPatchCurve(PatchCurve pCurve, DoubleVector center){
    NeoProperty args = new NeoProperty();
    args.put("PatchCurve", pCurve);
    args.put("Center", center);
    
    NeoJournableArgument[] argsArray = new NeoJournableArgument[] {
      pCurve,
      new DoubleVectorArg(center)
    };
    this.methodToJournal("splitPatchCurve", argsArray);
    return this.executeAndWait("SplitPatchCurveAtPickedPoint", args);
  }

  public NeoProperty splitPatchCurve(PatchCurve pCurve, double splitLoc){
    NeoProperty args = new NeoProperty();
    args.put("PatchCurve", pCurve);
    args.put("SplitLocation", splitLoc);
    
    NeoJournableArgument[] argsArray = new NeoJournableArgument[] {
      pCurve,
      new NeoDoubleArg(splitLoc)
    };
    this.methodToJournal("splitPatchCurve", argsArray);
    return this.executeAndWait("SplitPatchCurveAtSpecifiedLocation", args);
  }
  
  public NeoProperty splitPatchCurve(PatchCurve pCurve, int numDiv){
    NeoProperty args = new NeoProperty();
    args.put("PatchCurve", pCurve);
    args.put("NumberOfSplits", numDiv);
    
    NeoJournableArgument[] argsArray = new NeoJournableArgument[] {
      pCurve,
      new NeoIntArg(numDiv)
    };
    this.methodToJournal("splitPatchCurve", argsArray);
    return this.executeAndWait("SplitPatchCurveMultiplePoints", args);
  }
  
  public NeoProperty autopopulateFeatureEdges (){
	// The args object sent with the command is empty.
	NeoProperty args = new NeoProperty();
 	this.methodToJournal("autopopulateFeatureEdges");
  	return this.executeAndWait("AutopopulateFeatureEdges", args);
  }
  
  public void enablePatchTopologyMode(){
	// Mode switches are journaled before the command runs.
	this.methodToJournal("enablePatchTopologyMode");
	this.executeAndWait("EnablePatchTopologyMode");
  }
  
  public Vector<Integer> enablePatchMeshMode(){
	this.methodToJournal("enablePatchMeshMode");
    NeoProperty response = this.executeAndWait("EnablePatchMeshMode");
    return (Vector<Integer>) response.getVector("NumberOfCells");
  }
  
  public void stopEditPatchOperation(){
	this.methodToJournal("stopEditPatchOperation");
    this.executeAndWait("StopEditPatchOperation");
  }
  
  /**
   * True only if every curve has at least one mesh point; with no curves it returns true. Each
   * curve is fetched through getPatchCurve(i).
   */
  public boolean haveAllCurvesBeenMeshed(){
	boolean state = true;
	int size = this.getPatchCurveManager().getObjects().size();
	for(int i = 0; i < size; i++){
	  PatchCurve pCurve = this.getPatchCurve(i);
	  DoubleVector vec = pCurve.getMeshPoints();
	  int numPoints = vec.size();
	  if(numPoints == 0) return false;
	}
	
	return state;
  }
  
  public void showError(NeoProperty props){
    // Sends the server's Description text to the shared error manager as a UserException.
    String description = props.getString("Description");
    NeoErrorManager.getSingleton().notify(new UserException(description));
  }
  
  /**
   * Helper for journaling.
   * 
   * @param child child of this ClientServerObject
   * @return journal string
   */
  @Override
  public String journalChild(ClientServerObject child) {
    // The three managers are journaled as calls to their getters on this object, so a replayed
    // macro reaches them through it; any other child is left to the superclass.
    String j = this.asJournalSymbol() + ".";

    if(child == this.getPatchCurveManager()) {
      j += "getPatchCurveManager()";
    } else if(child == this.getPatchVertexManager()) {
      j += "getPatchVertexManager()";
    } else if(child == this.getPatchManager()) {
      j += "getPatchManager()";
    } else {
      return super.journalChild(child);
    }
    return j;
  }
  
}
