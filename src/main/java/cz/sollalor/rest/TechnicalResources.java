/*
 * Decodes the server's technical resource array into a key-to-value map and answers lookups from
 * it; get returns null for an absent key.
 */
package cz.sollalor.rest;

import cz.sollalor.resources.TechnicalResource;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.codehaus.jackson.annotate.JsonProperty;

public class TechnicalResources
{
    private Map<String, String> resourceMap = new HashMap<String, String>();

    public String get(String key)
    {
        return resourceMap.get(key);
    }

    @JsonProperty("technicalresources")
    public void setTechnicalResources(TechnicalResource[] resources)
    {
        if(resources != null) {
            for(TechnicalResource tr : resources)
            {
                // A duplicate key overwrites the earlier value, so the last entry in the array
                // wins. A null array leaves the map empty.
                resourceMap.put(tr.getKey(), tr.getValue());
            }
        }
    }

    public Set<Map.Entry<String, String>> entrySet()
    {
        return resourceMap.entrySet();
    }
}
