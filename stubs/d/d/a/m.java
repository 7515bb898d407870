// Stand-in for the stepper library, which no registry serves.
package d.d.a;

/**
 * A step's verification error.
 */
public class m {

    public final String message;

    public m(String message) {
        this.message = message;
    }
}
