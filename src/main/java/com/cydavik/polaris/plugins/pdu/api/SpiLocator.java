package com.cydavik.polaris.plugins.pdu.api;

import com.cydavik.ccnoc.common.java.ThreadLogger;

import java.lang.reflect.InvocationTargetException;

import org.apache.commons.discovery.tools.DiscoverClass;

/**
 * Helper class to locate Service Provider Interface (SPI) implementations.  Can locate by explicitly specified
 * implementation classname, or by searching for implementations on the classpath.
 *
 * @param <T> Class type for which implementations should be located
 */
public class SpiLocator<T>
{
	protected final Class<T> m_type;
	protected final String m_preferredImpl;
	protected final boolean m_failWithoutPreferred;
	
	/**
	 * Constructor.  Accepts the following parameters:
	 * @param type (Class) the class type for which we want to find an implementation
	 * @param preferredImpl (String) the explicitly preferred implementation classname.  When the getNewInstance() method is called,
	 *        it will first attempt to instantiate an object from this class, and if it fails to do so, will fallback to searching
	 *        the classpath for a suitable implementation
	 * @param failWithoutPreferred (boolean) indicates whether we should fail when we are unable to instantiate the preferred
	 *        implementation.  This gives us the ability to indicate whether it is acceptable to fallback to an implementation 
	 *        found on the classpath, or whether we should consider that a failure.
	 */
	protected SpiLocator(Class<T> type, String preferredImpl, boolean failWithoutPreferred)
	{
		m_type = type;
		m_preferredImpl = preferredImpl;
		m_failWithoutPreferred = failWithoutPreferred;
	}
	
	/**
	 * Create a new object instance for the configured implementation of the specified class
	 */
	@SuppressWarnings("unchecked")
	public T getNewInstance()
	{
		// Stays null until either the preferred class or classpath discovery produces an instance.
		T retval = null;

		// If a preferred implementation has been specified, attempt to instantiate that
		if (m_preferredImpl != null)
		{
			try
			{
				// Needs a public no-arg constructor. Catching Throwable means a missing class, a
				// linkage error or a failing constructor all end here.
				retval = ((Class<T>) Class.forName(m_preferredImpl)).newInstance();
			}
			catch (Throwable e)
			{
				// Check if instantiation of the preferred instance is required
				if (m_failWithoutPreferred)
				{
					// With failWithoutPreferred set, any failure of the named class aborts here.
					// Discovery is never tried in that case.
					throw new UnsupportedOperationException("Could not instantiate preferred implementation of " + m_type.getName(), e);
				}
				
				ThreadLogger.getLogger(getClass()).warn("Could not instantiate preferred implementation of " + 
					m_type.getName() + ": " + e.getMessage());
			}
		}

		if (retval != null)
		{
			return retval;
		}

		try
		{
			// If we were not able to load the preferred implementation, attempt to search the classpath 
			// for other implementations to use instead.
			retval = (T) new DiscoverClass().newInstance(m_type);
			// A null from discovery is treated the same as a failed instantiation.
			if (retval == null)
			{
				UnsupportedOperationException e = new UnsupportedOperationException("Could not instantiate any implementation of " + m_type.getName());
				ThreadLogger.getLogger(getClass()).error(e.getMessage(), e);
				throw e;
			}
			
			// Reached only when no preferred classname was given, because a failed preferred load
			// has already thrown above.
			if (m_failWithoutPreferred)
			{
				// the caller requested a specific implementation but we found another...
				ThreadLogger.getLogger(getClass()).warn("Could not instantiate preferred implementation of " + 
						m_type.getName() + ", found " + retval.getClass().getName() + " instead");
			}
		}
		catch (InstantiationException e)
		{
			// Checked reflective exceptions are wrapped, so callers only ever see unchecked
			// UnsupportedOperationException.
			ThreadLogger.getLogger(getClass()).error(e.getMessage(), e);
			throw new UnsupportedOperationException("Could not instantiate any implementation of " + m_type.getName(), e);
		}
		catch (IllegalAccessException e)
		{
			ThreadLogger.getLogger(getClass()).error(e.getMessage(), e);
			throw new UnsupportedOperationException("Could not instantiate any implementation of " + m_type.getName(), e);
		}
		catch (NoSuchMethodException e)
		{
			ThreadLogger.getLogger(getClass()).error(e.getMessage(), e);
			throw new UnsupportedOperationException("Could not instantiate any implementation of " + m_type.getName(), e);
		}
		catch (InvocationTargetException e)
		{
			ThreadLogger.getLogger(getClass()).error(e.getMessage(), e);
			throw new UnsupportedOperationException("Could not instantiate any implementation of " + m_type.getName(), e);
		}
		catch (RuntimeException e)
		{
			// Runtime exceptions, including the one thrown for a null result, are logged and
			// rethrown unchanged.
			ThreadLogger.getLogger(getClass()).error(e.getMessage(), e);
			throw e;
		}

		return retval;
	}
}
