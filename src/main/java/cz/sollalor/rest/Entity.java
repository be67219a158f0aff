/*
 * Serializable base for the response wrappers. Since add stores nothing and nothing here assigns
 * properties, getProperties returns the field's initial null.
 */
package cz.sollalor.rest;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonAnyGetter;
import org.codehaus.jackson.annotate.JsonAnySetter;

public class Entity implements Serializable
{
    private HashMap<String, Object> properties = null;

    // Unknown JSON properties are accepted and discarded.
    @JsonAnySetter
    public void add(String name, Object value)
    {

    }

    @JsonAnyGetter
    public Map<String, Object> getProperties()
    {
        return properties;
    }
}
