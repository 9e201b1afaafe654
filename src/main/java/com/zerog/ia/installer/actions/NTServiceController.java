/*
 * Defines an installer action that starts, stops or pauses a Windows service by running the net
 * command through the inherited Exec machinery. The operationType chosen in the designer selects
 * the verb (0 start, 1 stop, any other value pause) for both the displayed label and the command
 * line, and serviceName supplies the last argument. Loading the class registers it with the action
 * registry, and the static permission, display and property methods tell the designer whether the
 * action may be shown and how it is saved.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.IAStatus;

import java.beans.Beans;
import java.util.Hashtable;

import unnamed.ZeroGActionRegistry;
import unnamed.ZeroGEnvironment;
import unnamed.ZeroGPermissions;
import unnamed.ZeroGLocalizer;

public class NTServiceController extends Exec
{
	/**
	 * Permission flags checked by both canBeDisplayed and hasInstallPermissions; it is a non-final
	 * public static, so changing it affects every instance.
	 */
	public static long displayPermission = ZeroGPermissions.serviceActionFlags;

	/**
	 * Padded with a space on each side so it sits between the operation word and the service name
	 * in getVisualNameSelf.
	 */
	public static final String windowsServiceLabel = new StringBuffer().append(" ").append(ZeroGLocalizer.getString("Designer.Action.NTServiceController.windowsService")).append(" ").toString();
	public static final String noServiceMessage = ZeroGLocalizer.getString("Designer.Action.NTServiceController.noServiceSpecified");
	public static final String visualName = ZeroGLocalizer.getString("Designer.Action.NTServiceController.visualName");

	private String serviceName;
	/**
	 * 0 means start, 1 means stop, and any other value means pause, in both getVisualNameSelf and
	 * installSelf.
	 */
	private int operationType = 0;
	/**
	 * Shared by all instances and replaced with a new buffer at the start of every
	 * getVisualNameSelf call.
	 */
	private static StringBuffer visualNameBuffer = null;

	public static Class controllerClass;
	static
	{
		// Runs once when the class loads and registers it with its localized name and icon;
		// controllerClass is filled on first use, so later reads reuse the same Class object.
		ZeroGActionRegistry.registerAction((controllerClass == null) ? (controllerClass = loadClass("com.zerog.ia.installer.actions.NTServiceController")) : controllerClass, visualName, "com/zerog/ia/designer/images/actions/NTServiceManager.png");
	}
	public void setOperationType(int i)
	{
		operationType = i;
	}

	public int getOperationType()
	{
		return operationType;
	}

	public void setServiceName(String string)
	{
		serviceName = string;
	}

	public String getServiceName()
	{
		return serviceName;
	}

	public NTServiceController()
	{
		this.serviceName = "";
	}

	public String getVisualNameSelf()
	{
		// The label is the operation word, then the service label, then the service name or a
		// placeholder. Outside design time the word gets "ing": operation 1 with service "Spooler"
		// gives "Stopping", then windowsServiceLabel, then "Spooler". At design time the localized
		// word is used alone.
		visualNameBuffer = new StringBuffer();
		switch (getOperationType())
		{
			case 0:
				visualNameBuffer.append(ZeroGLocalizer.getString("Designer.Action.NTServiceController.start"));
				break;
			case 1:
				if (Beans.isDesignTime())
				{
					visualNameBuffer.append(ZeroGLocalizer.getString("Designer.Action.NTServiceController.stop"));
				}
				else
				{
					visualNameBuffer.append("Stopp");
				}
				break;
			default:
				if (Beans.isDesignTime())
				{
					visualNameBuffer.append(ZeroGLocalizer.getString("Designer.Action.NTServiceController.pause"));
				}
				else
				{
					visualNameBuffer.append("Paus");
				}
				break;
		}
		if (!Beans.isDesignTime())
			visualNameBuffer.append("ing");
		visualNameBuffer.append(windowsServiceLabel);
		// An empty name shows the no-service message instead.
		if (getServiceName().equals(""))
		{
			visualNameBuffer.append(noServiceMessage);
		}
		else
		{
			visualNameBuffer.append(getServiceName());
		}
		return visualNameBuffer.toString();
	}

	public boolean isInInvalidState()
	{
		// Whitespace-only names also count as missing, so "  " is invalid here even though
		// getVisualNameSelf would show it as a name.
		return (getServiceName() == null || getServiceName().trim().equals(""));
	}

	public String getLogDescription()
	{
		return getVisualNameSelf();
	}

	public boolean getSuppressConsoleWindow()
	{
		return true;
	}

	public IAStatus installSelf() throws Exception
	{
		IAStatus statusReport = new IAStatus(this, 95);
		// On anything other than Windows NT no command runs, and the report level is set to -2
		// instead.
		if (ZeroGEnvironment.isWindowsNT)
		{
			// Builds net <verb> <service>; for example, operation 0 with service "Spooler" gives
			// {"net", "start", "Spooler"}.
			String[] exeData = new String[3];
			exeData[0] = "net";
			switch (getOperationType())
			{
				case 0:
					exeData[1] = "start";
					break;
				case 1:
					exeData[1] = "stop";
					break;
				default:
					exeData[1] = "pause";
					break;
			}
			exeData[2] = getServiceName();
			try
			{
				// Whether to wait for the process comes from the inherited waitForProcess flag.
				boolean successful = executeArgs(exeData, super.waitForProcess, new StringBuffer().append("Managing NT Service: ").append(getServiceName()).toString());
				if (!successful)
				{
					// A false result hands the action to the installer's defer method rather than
					// reporting an error.
					getInstaller().defer(this);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				String errorMessage = e.toString();
				// The exception is printed and recorded as an error on the status, which is still
				// returned normally.
				statusReport.reportError(errorMessage, 97);
			}
		}
		else
		{
			statusReport.setReportLevel(-2);
		}
		return statusReport;
	}

	public boolean checkRulesSelf(Hashtable sequences)
	{
		// Outside Windows the rules always fail; on Windows the Exec rules decide.
		return (ZeroGEnvironment.isWindows) ? super.checkRulesSelf(sequences) : false;
	}

	public static boolean canBeDisplayed()
	{
		return ZeroGPermissions.isPermitted(displayPermission);
	}

	public boolean hasInstallPermissions()
	{
		return ZeroGPermissions.isPermitted(displayPermission);
	}

	public static boolean canBePreAction()
	{
		return true;
	}

	public static boolean canBePostAction()
	{
		return true;
	}

	/**
	 * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError so it can be
	 * used inside the static initializer.
	 */
	public static Class loadClass(String s)
	{
		try
		{
			return Class.forName(s);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	public String[] getExternalizedProperties()
	{
		return new String[0];
	}

	public static String[] getSerializableProperties()
	{
		// Names the bean properties saved with the action; waitForProcess is the inherited flag
		// that installSelf passes to executeArgs.
		return new String[]
			{
				"operationType", "serviceName", "showPleaseWaitPanel", "waitForProcess"
			};
	}
}
