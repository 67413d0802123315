/*
 * Supplies a fresh empty list, which SchemeRouter installs as its interceptor provider.
 */
package scheme;

import java.util.ArrayList;

import component.ComponentProvider;

public class EmptyListProvider implements ComponentProvider {

    @Override
    public Object get() {
        return new ArrayList();
    }

}
