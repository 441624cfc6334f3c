import re,os
D='/work/wt/zoom/src/main/java/com/vallevel/activity/zoom/'
P='/work/wt/zoom/src/main/java/com/vallevel/activity/zoom/SessionContentV3Activity_.java'
# `_` helper name -> (orphan to reuse or None, access method, [(type,name) args])
rows=[]
for f in ('helpers_needed.txt','tasks_needed.txt'):
    for l in open(f):
        parts=l.split()
        cls,kind=parts[0],parts[2]
        sig=l[l.index('('):l.index(')')+1]
        acc=parts[-1]
        if acc=='None': acc='access$7800'
        args=[a.strip().rsplit(' ',1) for a in sig[1:-1].split(',') if a.strip()]
        rows.append((cls,kind,acc,args))
ORPH={ # `_` name -> orphan
'RefreshToolbarRunnable':'ActivityTaskRunnable','RefreshMenuRunnable':'ActivityRefreshRunnable','RefreshContentListRunnable':'ActivityDestroyRunnable',
'SetSlideMenuShownRunnable':'BackClickRunnable','SetRecordingStateRunnable':'BooleanTaskRunnable','SetFullScreenRunnable':'FlagTaskRunnable','SetUploadPanelShownRunnable':'VisibilityUpdateTask',
'ShowMainPaintBackgroundRunnable':'BitmapUpdateTask','ShowAnswerContentRunnable':'DelayedCallRunnable','ToggleViewRunnable':'SessionDelayedRunnable',
'HandleRequestEntityRunnable':'SessionEntityRunnable','ShowToastRunnable':'TextUpdateTask','UpdatePaintStateRunnable':'ViewUpdateTask','LoadWebViewRunnable':'WebViewLoadTask',
'RefreshSessionStateTask':'ActivityRefreshTask','LoadSessionInfoTask':'PullStorageTask','LoadSessionContentsTask':'ResetKeyTrackerTask','LoadStudentListTask':'SessionPollTask',
'LoadAnswerRecordsTask':'SessionRefreshTask','SyncSessionStateTask':'UpdateProgressBarTask','RequestSessionStatusTask':'WaitReadyTask',
'RequestByUrlTask':'SessionFetchTask','UploadFileTask':'SessionFileTask','DownloadFileTask':'SessionUpdateTask',
}
s=open(P).read()
for cls,kind,acc,args in rows:
    if cls in ORPH:
        o=ORPH[cls]; src=open(D+o+'.java').read()
        # replace the single activity.X(...) call with the access method, keeping the argument expressions
        m=re.search(r'(this\.)?activity\.(\w+)\(([^;]*)\);',src)
        assert m, o
        argexpr=m.group(3)
        new='SessionContentV3Activity_.%s(%s%s);'%(acc,'activity' if not m.group(1) else 'this.activity',(', '+argexpr) if argexpr.strip() else '')
        src=src[:m.start()]+new+src[m.end():]
        open(D+o+'.java','w').write(src)
        s=s.replace('new %s('%cls,'new %s('%o)
        print('reuse',o,'for',cls,':',new)
    else:
        fields=''.join('    final %s %s;\n'%(t,n) for t,n in args)
        params=''.join(', %s %s'%(t,n) for t,n in args)
        assigns=''.join('        this.%s = %s;\n'%(n,n) for t,n in args)
        call='SessionContentV3Activity_.%s(activity%s);'%(acc,''.join(', '+n for t,n in args))
        imports=set()
        for t,n in args:
            for k,v in {'Bitmap':'android.graphics.Bitmap','View':'android.view.View','ViewGroup':'android.view.ViewGroup','WebView':'android.webkit.WebView','File':'java.io.File','StringEntity':'cz.msebera.android.httpclient.entity.StringEntity'}.items():
                if t==k: imports.add(v)
        if kind=='Task':
            imports.add('org.androidannotations.api.BackgroundExecutor')
            body='''class %s extends BackgroundExecutor.Task {
    final SessionContentV3Activity_ activity;
%s
    %s(SessionContentV3Activity_ activity, String id, long delay, String serial%s) {
        super(id, delay, serial);
        this.activity = activity;
%s    }

    @Override
    public void execute() {
        try {
            %s
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
'''%(cls,fields,cls,params,assigns,call)
        else:
            body='''class %s implements Runnable {
    final SessionContentV3Activity_ activity;
%s
    %s(SessionContentV3Activity_ activity%s) {
        this.activity = activity;
%s    }

    @Override
    public void run() {
        %s
    }
}
'''%(cls,fields,cls,params,assigns,call)
        imp=''.join('import %s;\n'%i for i in sorted(imports))
        open(D+cls+'.java','w').write('package com.vallevel.activity.zoom;\n\n'+(imp+'\n' if imp else '')+body)
        print('new',cls)
open(P,'w').write(s)
