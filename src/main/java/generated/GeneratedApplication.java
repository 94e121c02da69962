package generated;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * An application, activity or fragment that holds a generated component; Hilt's managers look it
 * up through generatedComponent().
 */
public interface GeneratedApplication extends GeneratedComponentManager<Object> {}
