package com.elvilix.reports.core;

import com.elvilix.core.SessionManager;
import com.elvilix.core.Utils;
import com.elvilix.core.exceptions.DataException;
import com.elvilix.core.models.DataParent;
import com.elvilix.generated.Report;
import com.elvilix.integration.OMUtils;
import com.elvilix.reports.core.models.BillOfMaterialsWrapper;
import com.elvilix.reports.core.models.BuildAuditWrapper;
import com.elvilix.reports.core.models.DateTimeParent;
import com.elvilix.reports.core.models.DifferenceWrapper;
import com.elvilix.reports.core.models.ExplosionWrapper;
import com.elvilix.reports.core.models.ImpactParent;
import com.elvilix.reports.core.models.ImplosionWrapper;
import com.elvilix.reports.core.models.LogWrapper;
import com.elvilix.reports.core.models.MetricReportWrapper;
import com.elvilix.reports.core.models.ReportParent;
import com.elvilix.reports.core.models.ReportWrapper;
import com.elvilix.workflow.core.WorkflowExecutionManager;
import com.elvilix.workflow.core.events.IWorkflowEvent;
import com.elvilix.workflow.core.events.IWorkflowEventListener;
import com.elvilix.workflow.core.models.MachineInfoWrapper;
import com.elvilix.workflow.core.models.TaskListWrapper;

import java.awt.event.WindowAdapter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;

/**
 * Holds the two trees shown in the reports views: reportsGrp for reports and buildLogsGrp for
 * workflow logs. Either tree is null until it is first built, and it is set back to null whenever
 * building it fails.
 */
public class ReportsDataManager extends WindowAdapter implements IReportsConstants, IWorkflowEventListener
{
  /**
   * Set by the constructor, so it is null until one instance exists, and each later construction
   * replaces it.
   */
  static ReportsDataManager REPORTS_MGR = null;

  SessionManager session = null;

  protected ReportParent reportsGrp = null;
  protected ReportParent buildLogsGrp = null;

  protected boolean parseErrors = false;

  public ReportsDataManager(SessionManager session)
  {
    // The instance is published before the listener is registered, so getInstance already returns
    // it when workflow events start to arrive.
    REPORTS_MGR = this;

    this.session = session;
    // After this call, workflowEventOccurred adds a log entry to buildLogsGrp for every executed
    // job or machine.
    WorkflowExecutionManager.getInstance().addWorkflowEventListener(this);
  }

  public static ReportsDataManager getInstance()
  {
    return REPORTS_MGR;
  }

  /**
   * Builds the workflow logs tree from the private and public logs of each job.
   *
   * @param forceReload Forces a reload from the server if true.
   * @param monitor Progress monitor will be updated accordingly if not null.
   * @throws DataException
   */
  public void modelWorkflowLogsData(boolean forceReload, IProgressMonitor monitor) throws DataException
  {
    Utils.subTask(monitor, "Preparing for data...");

    int errorCount = 0;
    try
    {
      // The new root must be assigned before the loops below run, because wrapLog files every
      // entry under buildLogsGrp. If reportsGrp is still null, the first wrapLog call builds the
      // reports tree before it adds its entry.
      buildLogsGrp = new ReportParent(null, "Workflow Logs");

      Utils.worked(monitor, 200);
      Utils.subTask(monitor, "Retrieving data...");

      Hashtable myLogs = session.getDataManager().getPrivateLogs(forceReload);

      Utils.worked(monitor, 100);

      // first sort through and create parent entries for our jobs
      if((myLogs != null) && (myLogs.size() > 0))
      {
        Enumeration en = myLogs.keys();
        while(en.hasMoreElements())
        {
          String jobName = (String)en.nextElement();
          if(jobName == null)
          {
            continue;
          }

          // get the names which are used in getting the data
          String[] logNames = (String[])myLogs.get(jobName);

          if(logNames == null)
          {
            // Only a private job without a name array counts as an error here. A public job
            // without one is skipped silently, and names that cannot be parsed are flagged inside
            // wrapLog.
            errorCount++;
            continue;
          }

          // sort the arrays
          Arrays.sort(logNames, OMUtils.objectCmp);

          for(int i = 0; i < logNames.length; i++)
          {
            wrapLog(logNames[i], jobName, false);
          }
        }
      }

      Hashtable publicLogs = session.getDataManager().getPublicLogs(forceReload);

      Utils.worked(monitor, 100);
      Utils.subTask(monitor, "Modeling data...");

      if((publicLogs != null) && (publicLogs.size() > 0))
      {
        Enumeration en = publicLogs.keys();
        while(en.hasMoreElements())
        {
          String jobName = (String)en.nextElement();
          if(jobName == null)
          {
            continue;
          }

          // get the names which are used in getting the data
          String[] logNames = (String[])publicLogs.get(jobName);

          if(logNames == null)
          {
            continue;
          }

          // sort the arrays
          Arrays.sort(logNames, OMUtils.objectCmp);

          for(int i = 0; i < logNames.length; i++)
          {
            wrapLog(logNames[i], jobName, true);
          }
        }
      }

      // parseErrors is never cleared here: getWorkflowLog and getReports clear it, and the flag
      // is shared with the reports tree.
      if(errorCount > 0)
      {
        parseErrors = true;
      }
    }
    catch(DataException e)
    {
      // Leaving the partly built tree in place would make dataRetrieved and getWorkflowLog treat
      // it as loaded.
      buildLogsGrp = null;
      throw e;
    }

    // This step runs only on success. The total work reported is 200 + 100 + 100 + 200 = 600
    // units.
    Utils.worked(monitor, 200);
  }

  /**
   * Builds the reports tree: build audits, bills of materials, differences,
   * impact analysis and servlet reports.
   *
   * @param forceReload Forces a reload from the server if true.
   * @param monitor Progress monitor will be updated accordingly if not null.
   * @throws DataException
   */
  public void modelReportsData(boolean forceReload, IProgressMonitor monitor) throws DataException
  {
    Utils.subTask(monitor, "Preparing for data...");

    int errorCount = 0;

    try
    {
      // Resulting layout: Reports holds Meister Insight, Bill of Materials, Differences and then
      // the metric reports. Meister Insight holds Build Audits and Impact Analysis, and Impact
      // Analysis holds Implosion and Explosion. Progress adds 200 + 9 × 50 = 650 units, with no
      // closing step.
      reportsGrp = new ReportParent(null, "Reports");

      Utils.worked(monitor, 200);
      Utils.subTask(monitor, "Retrieving data...");

      Hashtable barReports = session.getDataManager().getPublicBARReports(forceReload);

      Utils.worked(monitor, 50);

      DataParent insightGrp = new DataParent(reportsGrp, "Meister Insight");
      reportsGrp.addChild(insightGrp);

      DataParent barGrp = new DataParent(insightGrp, "Build Audits");
      insightGrp.addChild(barGrp);

      if((barReports != null) && (barReports.size() > 0))
      {
        Enumeration en = barReports.keys();
        while(en.hasMoreElements())
        {
          String jobName = (String)en.nextElement();
          if(jobName == null)
          {
            continue;
          }

          // get the names which are used in getting the data
          String[] logNames = (String[])barReports.get(jobName);

          if(logNames == null)
          {
            continue;
          }

          // sort the arrays
          Arrays.sort(logNames, OMUtils.objectCmp);

          for(int i = 0; i < logNames.length; i++)
          {
            BuildAuditWrapper logWrapper = new BuildAuditWrapper(null, logNames[i], jobName, true);
            // A wrapper whose display name is null is counted as an error and is left out of the
            // tree.
            if(logWrapper.getDisplayName() == null)
            {
              errorCount++;
              continue;
            }

            ReportParent reportParent;
            // Parents are looked up by log label. Public and private entries with the same label
            // therefore share one parent, because the private pass reuses the same barGrp.
            if((reportParent = (ReportParent)barGrp.getChildNamed(logWrapper.getLogLabel())) == null)
            {
              reportParent = new ReportParent(barGrp, logWrapper.getLogLabel(), logWrapper.getLogURL());
              barGrp.addChild(reportParent);
            }

            reportParent.addLogGrandchild(logWrapper);
          }
        }
      }

      barReports = session.getDataManager().getPrivateBARReports(forceReload);

      Utils.worked(monitor, 50);

      if((barReports != null) && (barReports.size() > 0))
      {
        Enumeration en = barReports.keys();
        while(en.hasMoreElements())
        {
          String jobName = (String)en.nextElement();
          if(jobName == null)
          {
            continue;
          }

          // get the names which are used in getting the data
          String[] logNames = (String[])barReports.get(jobName);

          if(logNames == null)
          {
            continue;
          }

          // sort the arrays
          Arrays.sort(logNames, OMUtils.objectCmp);

          for(int i = 0; i < logNames.length; i++)
          {
            BuildAuditWrapper logWrapper = new BuildAuditWrapper(null, logNames[i], jobName, false);
            if(logWrapper.getDisplayName() == null)
            {
              errorCount++;
              continue;
            }

            ReportParent reportParent;
            if((reportParent = (ReportParent)barGrp.getChildNamed(logWrapper.getLogLabel())) == null)
            {
              reportParent = new ReportParent(barGrp, logWrapper.getLogLabel(), logWrapper.getLogURL());
              barGrp.addChild(reportParent);
            }

            reportParent.addLogGrandchild(logWrapper);
          }
        }
      }

      Hashtable bomReports = session.getDataManager().getPublicBOMReports(forceReload);

      Utils.worked(monitor, 50);

      DataParent bomGrp = new DataParent(reportsGrp, "Bill of Materials");
      reportsGrp.addChild(bomGrp);

      if((bomReports != null) && (bomReports.size() > 0))
      {
        Enumeration en = bomReports.keys();
        while(en.hasMoreElements())
        {
          String jobName = (String)en.nextElement();
          if(jobName == null)
          {
            continue;
          }

          // get the names which are used in getting the data
          String[] logNames = (String[])bomReports.get(jobName);

          if(logNames == null)
          {
            continue;
          }

          // sort the arrays
          Arrays.sort(logNames, OMUtils.objectCmp);

          for(int i = 0; i < logNames.length; i++)
          {
            BillOfMaterialsWrapper logWrapper = new BillOfMaterialsWrapper(null, logNames[i], jobName, true);
            if(logWrapper.getDisplayName() == null)
            {
              errorCount++;
              continue;
            }

            ReportParent reportParent;
            if((reportParent = (ReportParent)bomGrp.getChildNamed(logWrapper.getLogLabel())) == null)
            {
              reportParent = new ReportParent(bomGrp, logWrapper.getLogLabel(), logWrapper.getLogURL());
              bomGrp.addChild(reportParent);
            }

            reportParent.addLogGrandchild(logWrapper);
          }
        }
      }

      bomReports = session.getDataManager().getPrivateBOMReports(forceReload);

      Utils.worked(monitor, 50);

      if((bomReports != null) && (bomReports.size() > 0))
      {
        Enumeration en = bomReports.keys();
        while(en.hasMoreElements())
        {
          String jobName = (String)en.nextElement();
          if(jobName == null)
          {
            continue;
          }

          // get the names which are used in getting the data
          String[] logNames = (String[])bomReports.get(jobName);

          if(logNames == null)
          {
            continue;
          }

          // sort the arrays
          Arrays.sort(logNames, OMUtils.objectCmp);

          for(int i = 0; i < logNames.length; i++)
          {
            BillOfMaterialsWrapper logWrapper = new BillOfMaterialsWrapper(null, logNames[i], jobName, false);
            if(logWrapper.getDisplayName() == null)
            {
              errorCount++;
              continue;
            }

            ReportParent reportParent;
            if((reportParent = (ReportParent)bomGrp.getChildNamed(logWrapper.getLogLabel())) == null)
            {
              reportParent = new ReportParent(bomGrp, logWrapper.getLogLabel(), logWrapper.getLogURL());
              bomGrp.addChild(reportParent);
            }

            reportParent.addLogGrandchild(logWrapper);
          }
        }
      }

      Hashtable diffReports = session.getDataManager().getPublicDiffReports(forceReload);

      Utils.worked(monitor, 50);

      DataParent diffGrp = new DataParent(reportsGrp, "Differences");
      reportsGrp.addChild(diffGrp);

      if((diffReports != null) && (diffReports.size() > 0))
      {
        Enumeration en = diffReports.keys();
        while(en.hasMoreElements())
        {
          String jobName = (String)en.nextElement();
          if(jobName == null)
          {
            continue;
          }

          // get the names which are used in getting the data
          String[] logNames = (String[])diffReports.get(jobName);

          if(logNames == null)
          {
            continue;
          }

          // sort the arrays
          Arrays.sort(logNames, OMUtils.objectCmp);

          for(int i = 0; i < logNames.length; i++)
          {
            DifferenceWrapper logWrapper = new DifferenceWrapper(null, logNames[i], jobName, true);
            if(logWrapper.getDisplayName() == null)
            {
              errorCount++;
              continue;
            }

            ReportParent reportParent;
            if((reportParent = (ReportParent)diffGrp.getChildNamed(logWrapper.getLogLabel())) == null)
            {
              reportParent = new ReportParent(diffGrp, logWrapper.getLogLabel(), logWrapper.getLogURL());
              diffGrp.addChild(reportParent);
            }

            reportParent.addLogGrandchild(logWrapper);
          }
        }
      }

      diffReports = session.getDataManager().getPrivateDiffReports(forceReload);

      Utils.worked(monitor, 50);

      if((diffReports != null) && (diffReports.size() > 0))
      {
        Enumeration en = diffReports.keys();
        while(en.hasMoreElements())
        {
          String jobName = (String)en.nextElement();
          if(jobName == null)
          {
            continue;
          }

          // get the names which are used in getting the data
          String[] logNames = (String[])diffReports.get(jobName);

          if(logNames == null)
          {
            continue;
          }

          // sort the arrays
          Arrays.sort(logNames, OMUtils.objectCmp);

          for(int i = 0; i < logNames.length; i++)
          {
            DifferenceWrapper logWrapper = new DifferenceWrapper(null, logNames[i], jobName, false);
            if(logWrapper.getDisplayName() == null)
            {
              errorCount++;
              continue;
            }

            ReportParent reportParent;
            if((reportParent = (ReportParent)diffGrp.getChildNamed(logWrapper.getLogLabel())) == null)
            {
              reportParent = new ReportParent(diffGrp, logWrapper.getLogLabel(), logWrapper.getLogURL());
              diffGrp.addChild(reportParent);
            }

            reportParent.addLogGrandchild(logWrapper);
          }
        }
      }

      DataParent impactGrp = new DataParent(insightGrp, "Impact Analysis");
      insightGrp.addChild(impactGrp);

      DataParent implosionGrp = new DataParent(impactGrp, "Implosion");
      impactGrp.addChild(implosionGrp);

      DataParent explosionGrp = new DataParent(impactGrp, "Explosion");
      impactGrp.addChild(explosionGrp);

      Hashtable impactReports = session.getDataManager().getPublicImpactReports(forceReload);

      Utils.worked(monitor, 50);

      if((impactReports != null) && (impactReports.size() > 0))
      {
        Enumeration en = impactReports.keys();
        while(en.hasMoreElements())
        {
          String jobName = (String)en.nextElement();
          if(jobName == null)
          {
            continue;
          }

          // get the names which are used in getting the data
          ArrayList logNames = (ArrayList)impactReports.get(jobName);

          if(logNames == null)
          {
            continue;
          }

          for(int i = 0; i < logNames.size(); i++)
          {
            String name = (String)logNames.get(i);
            ImplosionWrapper logWrapper = new ImplosionWrapper(null, name, jobName, true);
            if(logWrapper.getDisplayName() == null)
            {
              errorCount++;
              continue;
            }

            ImpactParent reportParent;
            if((reportParent = (ImpactParent)implosionGrp.getChildNamed(logWrapper.getLogLabel())) == null)
            {
              reportParent = new ImpactParent(implosionGrp, logWrapper.getLogLabel(), logWrapper.getLogURL());
              implosionGrp.addChild(reportParent);
            }
            reportParent.addLogGrandchild(logWrapper);

            // The explosion entry is built from the same name, but only the implosion display name
            // is checked. A name that passes that check always adds one entry to each group.
            ExplosionWrapper explosion = new ExplosionWrapper(null, name, jobName, true);
            if((reportParent = (ImpactParent)explosionGrp.getChildNamed(explosion.getLogLabel())) == null)
            {
              reportParent = new ImpactParent(explosionGrp, explosion.getLogLabel(), explosion.getLogURL());
              explosionGrp.addChild(reportParent);
            }

            reportParent.addLogGrandchild(explosion);
          }
        }
      }

      impactReports = session.getDataManager().getPrivateImpactReports(forceReload);

      Utils.worked(monitor, 50);

      if((impactReports != null) && (impactReports.size() > 0))
      {
        Enumeration en = impactReports.keys();
        while(en.hasMoreElements())
        {
          String jobName = (String)en.nextElement();
          if(jobName == null)
          {
            continue;
          }

          // get the names which are used in getting the data
          ArrayList logNames = (ArrayList)impactReports.get(jobName);

          if(logNames == null)
          {
            continue;
          }

          for(int i = 0; i < logNames.size(); i++)
          {
            String name = (String)logNames.get(i);
            ImplosionWrapper logWrapper = new ImplosionWrapper(null, name, jobName, false);
            if(logWrapper.getDisplayName() == null)
            {
              errorCount++;
              continue;
            }

            ImpactParent reportParent;
            if((reportParent = (ImpactParent)implosionGrp.getChildNamed(logWrapper.getLogLabel())) == null)
            {
              reportParent = new ImpactParent(implosionGrp, logWrapper.getLogLabel(), logWrapper.getLogURL());
              implosionGrp.addChild(reportParent);
            }
            reportParent.addLogGrandchild(logWrapper);

            ExplosionWrapper explosion = new ExplosionWrapper(null, name, jobName, false);
            if((reportParent = (ImpactParent)explosionGrp.getChildNamed(explosion.getLogLabel())) == null)
            {
              reportParent = new ImpactParent(explosionGrp, explosion.getLogLabel(), explosion.getLogURL());
              explosionGrp.addChild(reportParent);
            }

            reportParent.addLogGrandchild(explosion);
          }
        }
      }

      Report[] reports = session.getDataManager().getServletReports(forceReload);

      Utils.worked(monitor, 50);

      if((reports != null) && (reports.length > 0))
      {
        Arrays.sort(reports, OMUtils.objectCmp);

        for(int i = 0; i < reports.length; i++)
        {
          // Metric reports go directly under reportsGrp, after the group nodes added above, and
          // they are sorted by the same comparator.
          MetricReportWrapper rp = new MetricReportWrapper(reportsGrp, reports[i].getName(), reports[i].getURLString());
          reportsGrp.addChild(rp);
        }
      }

      if(errorCount > 0)
      {
        parseErrors = true;
      }
    }
    catch(DataException e)
    {
      // Nulling the root lets the next getReports or wrapLog call rebuild the tree from scratch.
      reportsGrp = null;
      throw e;
    }
  }

  /**
   * Make and return a log wrapper with the given public/private setting, then
   * place it under the correct job.
   */
  public LogWrapper wrapLog(String logName, String jobName, boolean isPublic) throws DataException
  {
    // A missing tree is built lazily here without forcing a reload. If either build throws, the
    // exception propagates and no entry is added.
    if(!dataRetrieved())
    {
      if(reportsGrp == null)
      {
        modelReportsData(false, null);
      }
      if(buildLogsGrp == null)
      {
        modelWorkflowLogsData(false, null);
      }
    }

    LogWrapper logWrapper = new LogWrapper(null, logName, jobName, isPublic);
    if(logWrapper.getDisplayName() == null)
    {
      // Callers receive null for a name that cannot be parsed. The error shows up only through
      // isParseErrors.
      parseErrors = true;
      return null;
    }

    ReportParent reportParent;
    // buildLogsGrp is non-null at this point, because either dataRetrieved held or
    // modelWorkflowLogsData has just assigned it.
    if((reportParent = (ReportParent)buildLogsGrp.getChildNamed(logWrapper.getLogLabel())) == null)
    {
      reportParent = new ReportParent(buildLogsGrp, logWrapper.getLogLabel(), logWrapper.getLogURL());
      buildLogsGrp.addChild(reportParent);
    }

    reportParent.addLogGrandchild(logWrapper);

    return logWrapper;
  }

  public DataParent getReports(boolean forceLoad, IProgressMonitor monitor) throws DataException
  {
    try
    {
      // we load the reports here
      if((reportsGrp == null) || (forceLoad))
      {
        // Because the flag is shared by both trees, reloading this tree also clears errors
        // recorded while building the workflow logs.
        parseErrors = false;
        modelReportsData(forceLoad, monitor);
      }
    }
    catch(DataException de)
    {
      reportsGrp = null;
      throw de;
    }

    return reportsGrp;
  }

  public DataParent getWorkflowLog(boolean forceLoad, IProgressMonitor monitor) throws DataException
  {
    try
    {
      // we load the workflow logs here
      if((buildLogsGrp == null) || (forceLoad))
      {
        // This also clears errors recorded while building the reports tree.
        parseErrors = false;
        modelWorkflowLogsData(forceLoad, monitor);
      }
    }
    catch(DataException de)
    {
      buildLogsGrp = null;
      throw de;
    }

    return buildLogsGrp;
  }

  public boolean isParseErrors()
  {
    return parseErrors;
  }

  public void deleteLogWrapper(LogWrapper w)
  {
    // first notify the server the log is to be deleted so that our local model
    // ends up staying in sync with the server
    try
    {
      // The server call comes first so the local tree follows the server. If it fails, the entry
      // is still removed locally.
      session.getDataManager().delLog(
          w.getOwner(),
          w.isPublic(),
          w.getJobName(),
          w.getMachineName(),
          w.getDateString());
    }
    catch(DataException e)
    { /* eat this exception, the log will be deleted from the tree but may not exist on
         the server */
    }

    // now delete the item from the appropriate tree
    if((w instanceof ReportWrapper) && (reportsGrp != null))
    {
      // a report's label node sits under its group (Build Audits, ...), above its date group
      Object dateGrp = w.getParent();
      while(!(dateGrp instanceof DateTimeParent))
      {
        dateGrp = ((DataParent)dateGrp).getParent();
      }
      ((ReportParent)((DataParent)dateGrp).getParent()).removeRootDecendant(w);
    }
    else if((w instanceof LogWrapper) && (buildLogsGrp != null))
    {
      buildLogsGrp.removeRootDecendant(w);
    }
  }

  /**
   *   Determines if reports and workflow logs data have been retrieved from the server.
   */
  public boolean dataRetrieved()
  {
    // Both trees must exist. One of them alone still counts as not retrieved.
    return ((reportsGrp != null) && (buildLogsGrp != null));
  }

  /**
   *   Determines if reports and workflow logs exist on the server.
   */
  public boolean hasReports(String jobName) throws DataException
  {
    try
    {
      // retrieve reports, if needed
      if(!dataRetrieved())
      {
        // Unlike wrapLog, this forces a reload from the server.
        modelReportsData(true, null);
        modelWorkflowLogsData(true, null);
      }

      // Both date-children tables are keyed by job name. The build logs table is checked first,
      // and a hit there returns true without consulting the reports table.
      if((buildLogsGrp.getdateChildrenHash() == null) ||
         (reportsGrp.getdateChildrenHash() == null))
      {
        return false;
      }

      Object o = buildLogsGrp.getdateChildrenHash().get(jobName);
      if(o != null)
      {
        return true;
      }

      o = reportsGrp.getdateChildrenHash().get(jobName);
      if(o == null)
      {
        return false;
      }
      else
      {
        return true;
      }
    }
    catch(NullPointerException npe)
    {
      // Any NullPointerException in the lookup, including one from a tree that failed to build, is
      // logged as an error and reported as no reports.
      Activator.log("Caught a NullPointerException in ReportsDataManager.hasReports", IStatus.ERROR, npe);
      // just return 'false' if an exception is thrown
      return false;
    }
  }

  /**
   * Delete all reports associated with 'jobName' from all visible reports tables.
   */
  public void deleteAllReportsWrappers(String jobName)
  {
    if(buildLogsGrp != null)
    {
      // getChildNamed may return null. deleteReportsWrapper accepts null and returns without doing
      // anything.
      deleteReportsWrapper((DataParent)buildLogsGrp.getChildNamed(jobName));
    }

    if(reportsGrp != null)
    {
      deleteReportsWrapper((DataParent)reportsGrp.getChildNamed(jobName));
    }
  }

  /**
   * Delete all reports located under the jobName wrapper from all visible reports tables.
   */
  public void deleteReportsWrapper(DataParent reportParent)
  {
    if(reportParent == null)
    {
      return;
    }

    // get all children
    Object[] children;
    // The children array is read once, before anything is deleted, so removals made by
    // deleteLogWrapper do not affect this loop.
    if((children = reportParent.getChildren()) == null)
    {
      return;
    }

    // for each child
    for(int i = 0; i < children.length; i++)
    {
      // if it is a LogWrapper delete it
      if(children[i] instanceof LogWrapper)
      {
        deleteLogWrapper((LogWrapper)children[i]);
      }
      // if it is a DataParent recurse
      else if(children[i] instanceof DataParent)
      {
        deleteReportsWrapper((DataParent)children[i]);
      }
    }
  }

  /* (non-Javadoc)
   * @see com.elvilix.workflow.core.events.IWorkflowEventListener#workflowEventOccurred(com.elvilix.workflow.core.events.IWorkflowEvent)
   */
  public void workflowEventOccurred(IWorkflowEvent event)
  {
    // if a workflow job 'execute' event occurred, successfully or not add it to
    // the reports view
    if(event.getEventType() == 0)
    {
      if(!(event.getWorkflowEventObject() instanceof TaskListWrapper))
      {
        return;
      }

      TaskListWrapper tlWrapper = (TaskListWrapper)event.getWorkflowEventObject();

      // add one log entry per machine info node
      Object[] machines;
      if((machines = tlWrapper.getChildren()) == null)
      {
        return;
      }

      // Each machine is handled inside its own try. A bad child, including one that fails the
      // MachineInfoWrapper cast, is logged without stopping the rest.
      for(int i = 0; i < machines.length; i++)
      {
        try
        {
          wrapLog(formLogName(tlWrapper.getName(), ((MachineInfoWrapper)machines[i]).getName(),
            event.getExecuteDate()), tlWrapper.getName(), tlWrapper.isPublicBuild(false));
        }
        catch(Exception e)
        {
          Activator.log("Caught an Exception while attempting to add a log entry for an executed Workflow", IStatus.ERROR, e);
        }
      }
    }
    // if a machine node execute event, successfully or not, occurred add it to
    // the visible reports entries
    else if(event.getEventType() == 1)
    {
      if(!(event.getWorkflowEventObject() instanceof MachineInfoWrapper))
      {
        return;
      }

      MachineInfoWrapper miWrapper = (MachineInfoWrapper)event.getWorkflowEventObject();
      // This cast is outside the try, so a parent that is not a TaskListWrapper throws out of the
      // listener.
      TaskListWrapper tlWrapper = (TaskListWrapper)miWrapper.getParent();

      try
      {
        wrapLog(formLogName(tlWrapper.getName(), miWrapper.getName(),
          event.getExecuteDate()), tlWrapper.getName(), tlWrapper.isPublicBuild(false));
      }
      catch(Exception e)
      {
        Activator.log("Caught an Exception while attempting to add a log entry for an executed Workflow", IStatus.ERROR, e);
      }
    }
  }

  /**
   * Builds the log file name as jobName-machineName-date.xml.
   */
  private String formLogName(String jobName, String machineName, String date)
  {
    // For example, job "nightly", machine "host1" and date "d1" give "nightly-host1-d1.xml".
    return jobName + "-" + machineName + "-" + date + ".xml";
  }
}
