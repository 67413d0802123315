package script;

/**
 * Runs a script in a page's web view.
 */
public interface ScriptEvaluator {
    /**
     * script is run as JavaScript in the page's web view.
     */
    void evaluateScript(String script);
}
