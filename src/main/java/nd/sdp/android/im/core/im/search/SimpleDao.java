/*
 * Base for REST data access objects bound to one resource URI. Each HTTP verb builds a new
 * ClientResource for getResourceUri and has it convert the response into the subclass's type
 * argument. A ResourceException becomes a DaoException after the URI and stack trace are logged.
 * Subclasses supply only the URI and a concrete type argument.
 */
package nd.sdp.android.im.core.im.search;

import android.util.Log;

import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class SimpleDao<T> {

    /**
     * Shared by every verb method, so all failures surface as DaoException, with the resource URI
     * logged as a warning under the subclass's simple name.
     */
    private DaoException toDaoException(ResourceException e) {
        Log.w(getClass().getSimpleName(), getResourceUri());
        e.printStackTrace();
        return new DaoException(e);
    }

    protected abstract String getResourceUri();

    /**
     * 从父类类属动态获得执行调用DAO时参数类型定义
     */
    protected Class<T> getTargetClass() {
        // Walks up from the runtime class until its generic superclass is parameterized, then
        // takes the first type argument. For B extends A and A extends SimpleDao<Foo>, B's
        // superclass A is a plain Class, so the loop moves to A, finds SimpleDao<Foo> and returns
        // Foo.
        Class clazz = this.getClass();

        Type genType = clazz.getGenericSuperclass();
        while (genType instanceof Class) {
            clazz = clazz.getSuperclass();
            genType = clazz.getGenericSuperclass();

            if (clazz == Object.class) {
                break;
            }
        }

        Type type = ((ParameterizedType) genType).getActualTypeArguments()[0];
        return (Class<T>) type;
    }

    public T get() throws DaoException {
        ClientResource clientResource = new ClientResource(getResourceUri());
        try {
            return clientResource.get(getTargetClass());
        } catch (ResourceException e) {
            throw toDaoException(e);
        }
    }

    public void delete() throws DaoException {
        ClientResource clientResource = new ClientResource(getResourceUri());
        try {
            clientResource.delete(getTargetClass());
        } catch (ResourceException e) {
            throw toDaoException(e);
        }
    }

    public String getUri() {
        return getResourceUri();
    }

    public T patch(Object object) throws DaoException {
        ClientResource clientResource = new ClientResource(getResourceUri());
        try {
            return clientResource.patch(object, getTargetClass());
        } catch (ResourceException e) {
            throw toDaoException(e);
        }
    }

    public T post(Object object) throws DaoException {
        ClientResource clientResource = new ClientResource(getResourceUri());
        try {
            return clientResource.post(object, getTargetClass());
        } catch (ResourceException e) {
            throw toDaoException(e);
        }
    }

    public T put(Object object) throws DaoException {
        ClientResource clientResource = new ClientResource(getResourceUri());
        try {
            return clientResource.put(object, getTargetClass());
        } catch (ResourceException e) {
            throw toDaoException(e);
        }
    }
}
