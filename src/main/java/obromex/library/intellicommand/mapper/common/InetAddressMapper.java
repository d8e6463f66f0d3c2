/*
 * Resolves text to an InetAddress with InetAddress.getByName and turns UnknownHostException into
 * MapperConversionFail. The bundle and target class are ignored.
 */
package obromex.library.intellicommand.mapper.common;

import obromex.library.intellicommand.bundle.Bundle;
import obromex.library.intellicommand.mapper.ArgumentMapper;
import obromex.library.intellicommand.mapper.MapperConversionFail;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class InetAddressMapper implements ArgumentMapper<InetAddress> {
	
	@Override
	public InetAddress map(final Bundle bundle, final Class<? extends InetAddress> targetClass, final String text)
			throws MapperConversionFail {
		try {
			// A host name may cause a name-service lookup here, while a literal IP address is only
			// checked for format.
			return InetAddress.getByName(text);
		} catch (UnknownHostException e) {
			throw new MapperConversionFail();
		}
	}
	
}
