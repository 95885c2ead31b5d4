/*
 * Rebuilds a registrar's component list so that each named component gets a factory that traces
 * its creation under that name and then delegates to the component's original factory.
 */
package component.registration;

import com.google.firebase.components.ComponentRegistrar;

import components.Component;
import components.ComponentRegistrarProcessor;

import java.util.ArrayList;
import java.util.List;

public final class ComponentProcessor implements ComponentRegistrarProcessor {

    // Wraps the factory of every named component so that its creation is traced.
    @Override
    public final List<Component<?>> processRegistrar(ComponentRegistrar registrar) {
        // The result keeps the order of getComponents().
        ArrayList<Component<?>> result = new ArrayList<>();
        for (Component<?> component : registrar.getComponents()) {
            String trace = component.getName();
            if (trace != null) {
                // The adapter holds the unwrapped component, so its original factory still does
                // the actual creation.
                component = component.withFactory(new CallbackAdapter(0, trace, component));
            }
            result.add(component);
        }
        return result;
    }
}
