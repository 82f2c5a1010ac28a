/*
 * ParamException thrown by checkResult for result code -100.
 */
package app.effect.message;

public class ModuleNotLoadedException extends ParamException {
    public ModuleNotLoadedException() {
        super(-100, "Module not loaded (maybe)");
    }
}
